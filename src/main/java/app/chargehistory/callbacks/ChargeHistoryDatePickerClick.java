/*
 * Reads the current start or end date from the page's view model and opens the picker on it. On a
 * pick it writes back, in order, the custom period button id, the bounding date and its display
 * text, and then asks for a reload. One Calendar both seeds the dialog and receives the picked
 * day.
 */
package app.chargehistory.callbacks;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date picker on the start (kind 0) or end (kind 1) of the range. A picked day makes the
 * range custom: the day starts or ends the range, its field shows it and the history reloads.
 */
public final class ChargeHistoryDatePickerClick implements View.OnClickListener {
    public final ChargeHistoryPageActivity activity;
    public final int kind;

    public ChargeHistoryDatePickerClick(ChargeHistoryPageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ChargeHistoryPageVM viewModel = activity.getViewModel();
        Calendar calendar = Calendar.getInstance();
        // Any kind other than 0 reads and later writes the end date, the same as kind 1.
        calendar.setTime(kind == 0 ? viewModel.getFromDate() : viewModel.getToDate());
        new DatePickerDialog(activity, (picker, year, month, dayOfMonth) -> {
            // The month arrives zero-based, as Calendar.MONTH expects, so January is 0 on both
            // sides. Only the date fields change; the time of day taken from the old date stays
            // until the calendar is passed on below.
            calendar.set(year, month, dayOfMonth);
            viewModel.getSelectedPeriodId().setValue(R.id.custom_btn);
            // The shown text uses the device's short date format of the picked day, not the start-
            // or end-of-day value stored.
            String text = DateFormat.getDateFormat(activity).format(calendar.getTime());
            if (kind == 0) {
                viewModel.setFromDate(DateUtil.getStartOfDay(calendar.getTime()));
                viewModel.getFromDateText().setValue(text);
            } else {
                viewModel.setToDate(DateUtil.getEndOfDay(calendar.getTime()));
                viewModel.getToDateText().setValue(text);
            }
            viewModel.fetchChargeTransactions();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
