/*
 * For type 0, takes the reservation option chosen in ReservationTermsDialog and closes that
 * dialog. It then opens a confirmation dialog on the station page activity, whose message is HTML
 * listing the end time, the fees and any free-cancellation minutes. The termsRange ValueHolder
 * supplies the activity in value, the free minutes in number and the isAutorized flag. The confirm
 * button passes the activity and the chosen option to DialogClickListener type 4. Every type other
 * than 0 does nothing.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.factory.ReservationCaptionFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.util.CommonExtKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.zalvadex.ui.ValueHolder;

import java.math.BigDecimal;
import java.util.Calendar;

public final class ReservationConfirmListener implements DialogInterface.OnClickListener {
    public final ReservationTermsDialog dialog;
    public final int type;

    public ReservationConfirmListener(ReservationTermsDialog reservationTermsDialog, int type) {
        this.type = type;
        this.dialog = reservationTermsDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any type other than 0 neither dismisses the dialog nor shows anything.
        if (this.type != 0) {
            return;
        }
        // reservationData holds the option stored by ViewClickListener when a row was tapped. It
        // must be non-null here, because its getters are called below.
        BillingReservationDataDto billingReservationDataDto = this.dialog.reservationData;
        this.dialog.dialog.dismiss();
        ValueHolder termsRange = this.dialog.termsRange;
        // Without termsRange, the terms dialog is closed and no confirmation follows.
        if (termsRange != null) {
            StationSocketPageActivity stationSocketPageActivity = (StationSocketPageActivity) termsRange.value;
            Currency currency = billingReservationDataDto.getCurrency();
            // The length is unboxed by intValue below, so it must be non-null.
            Float reservationLength = billingReservationDataDto.getReservationLength();
            BigDecimal reservationFee = billingReservationDataDto.getReservationFee();
            BigDecimal noShowFee = billingReservationDataDto.getNoShowFee();
            BigDecimal cancellationFee = billingReservationDataDto.getCancellationFee();
            Calendar reservationEnd = Calendar.getInstance();
            // The length counts minutes with the fraction dropped, so 15.7 from 10:00 shows 10:15.
            reservationEnd.add(Calendar.MINUTE, reservationLength.intValue());
            StringBuilder sb = new StringBuilder();
            sb.append(stationSocketPageActivity.getString(R.string.reservation_time_dialog_confirm_description, DateUtil.formatTime(stationSocketPageActivity, reservationEnd.getTime())));
            ReservationCaptionFactory.appendReservationFee(sb, stationSocketPageActivity, currency, reservationFee);
            // The no-show caption also receives the reservation fee, not only the no-show fee.
            ReservationCaptionFactory.appendNoShowFee(sb, stationSocketPageActivity, currency, reservationFee, noShowFee);
            ReservationCaptionFactory.appendCancellationFee(sb, stationSocketPageActivity, currency, cancellationFee);
            // The message is rendered as HTML through toSpanned, so breaks are written as <br>
            // tags.
            sb.append("<br>");
            // This value may be null or 0, and both mean no free-minutes line is added.
            Integer freeMinutes = (Integer) termsRange.number;
            // When authorized, the free-minutes line uses the time-dialog wording and an extra
            // break, and it is added whatever the cancellation fee is.
            if (termsRange.isAutorized) {
                if (freeMinutes != null && freeMinutes.intValue() != 0) {
                    sb.append("<br>");
                    // More than one minute uses the plural string with the count, so 5 gives the
                    // text with "5". A count of exactly 1 uses the singular string.
                    if (freeMinutes.intValue() > 1) {
                        sb.append(stationSocketPageActivity.getString(R.string.item_reservation_time_dialog_cancellation_fee_minutes_free, freeMinutes.toString()));
                    } else {
                        sb.append(stationSocketPageActivity.getString(R.string.item_reservation_time_dialog_cancellation_fee_minute_free));
                    }
                }
            } else if (freeMinutes != null && freeMinutes.intValue() != 0 && ObjUtil.isNonZero(cancellationFee)) {
                if (freeMinutes.intValue() > 1) {
                    sb.append(stationSocketPageActivity.getString(R.string.item_reservation_dialog_cancellation_fee_minutes_free, freeMinutes.toString()));
                } else {
                    sb.append(stationSocketPageActivity.getString(R.string.item_reservation_dialog_cancellation_fee_minute_free));
                }
            }
            String message = sb.toString();
            // The dialog is built on the activity, because the terms dialog has just been
            // dismissed.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(stationSocketPageActivity, R.style.MaterialAlertDialogStyle_BodyGravityStart);
            builder.setTitle(stationSocketPageActivity.getString(R.string.reservation_time_dialog_confirm_title));
            builder.setMessage(CommonExtKt.toSpanned(message));
            builder.setPositiveButton(R.string.reservation_time_dialog_confirm_button, new app.zalvadex.ui.DialogClickListener(4, stationSocketPageActivity, billingReservationDataDto));
            // Cancel has its own listener with type 5 and carries no reservation data.
            builder.setNegativeButton(R.string.common_cancel, new DialogClickListener(5));
            builder.show();
        }
    }
}
