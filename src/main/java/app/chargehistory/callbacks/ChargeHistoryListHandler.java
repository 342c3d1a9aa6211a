/*
 * Receives a loaded list for the charge history page and publishes it to the view model. Kind 0
 * handles the member list and resets the selected period, and any other kind handles charge
 * transactions and toggles two view values on whether the list is empty.
 */
package app.chargehistory.callbacks;

import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class ChargeHistoryListHandler implements Function1<Object, Unit> {

    public final ChargeHistoryPageVM viewModel;
    public final int kind;

    public ChargeHistoryListHandler(ChargeHistoryPageVM vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Unit invoke(Object value) {
        // The cast throws ClassCastException for a non-list value, but a null value passes and is
        // handled below.
        List data = (List) value;
        switch (kind) {
            case 0:
                ArrayList result = new ArrayList<>();
                if (data != null) {
                    // A leading null entry is added when there is more than one item.
                    if (data.size() > 1) {
                        result.add(0, null);
                    }
                    result.addAll((Collection) data);
                }
                // For example three members give a four-entry list starting with null, one member
                // gives one entry, and a null list gives an empty list, never null.
                viewModel.getMembersList().setValue(result);
                viewModel.getSelectedPeriodId().setValue(R.id.this_month_btn);
                break;
            default:
                if (data == null || data.isEmpty()) {
                    viewModel.getSelectedTabIndex().setValue(View.VISIBLE);
                    viewModel.getMonthButtonId().setValue(View.GONE);
                    viewModel.getChargeTransactions().setValue(EmptyList.INSTANCE);
                } else {
                    viewModel.getSelectedTabIndex().setValue(View.GONE);
                    viewModel.getMonthButtonId().setValue(View.VISIBLE);
                    viewModel.getChargeTransactions().setValue((data));
                }
                break;

        }
        return Unit.INSTANCE;
    }
}
