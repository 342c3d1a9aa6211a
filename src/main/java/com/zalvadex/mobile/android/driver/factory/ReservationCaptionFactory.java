/*
 * Static helpers that build localized reservation captions. buildReservationPeriodText returns a
 * start, end and price sentence. The append methods add HTML fee blocks to a caller's
 * StringBuilder, each opened by two <br> breaks with a bold headline from wrapInBold.
 * formatDuration renders a minute count as days, hours and minutes.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.activity.CalendarActivity;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import util.HtmlUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

public abstract class ReservationCaptionFactory {

    /**
     * Joins two formatted resource strings: the start date-time, then the end date-time together
     * with the formatted price.
     */
    public static String buildReservationPeriodText(Context context, Date starting, Date ending, BigDecimal price, Currency currency) {
        String priceText = CurrencyUtils.formatPrice(context, price, currency, true);
        return context.getString(R.string.item_reservation_start_desc, DateUtil.formatDateTime(context, starting))
                + context.getString(R.string.item_reservation_until_desc, DateUtil.formatDateTime(context, ending), priceText);
    }

    /**
     * The fee headline is always added, even for a zero fee; the explanation line follows only
     * when the fee is non-zero.
     */
    public static void appendReservationFee(StringBuilder sb, InjectedActivity activity, Currency currency, BigDecimal feeAmount) {
        String amountText = CurrencyUtils.formatPrice(activity, feeAmount, currency, true);
        sb.append("<br>");
        sb.append("<br>");
        sb.append(wrapInBold(activity.getString(R.string.item_reservation_reservation_fee_desc, amountText)));
        if (ObjUtil.isNonZero(feeAmount)) {
            sb.append("<br>");
            sb.append(activity.getString(R.string.item_reservation_reservation_fee_desc_explanation));
        }
    }

    /**
     * Adds nothing at all when the fee is zero.
     */
    public static void appendCancellationFee(StringBuilder sb, InjectedActivity activity, Currency currency, BigDecimal feeAmount) {
        if (ObjUtil.isNonZero(feeAmount)) {
            String amountText = CurrencyUtils.formatPrice(activity, feeAmount, currency, true);
            sb.append("<br>");
            sb.append("<br>");
            sb.append(wrapInBold(activity.getString(R.string.item_reservation_dialog_cancellation_fee_desc_suffix, amountText)));
            sb.append("<br>");
            sb.append(activity.getString(R.string.item_reservation_dialog_cancellation_fee_desc_explanation));
        }
    }

    /**
     * Always shows the no-show fee headline, then one of two explanations. The detailed one
     * applies only when both fees are non-zero and the no-show fee is larger.
     */
    public static void appendNoShowFee(StringBuilder sb, InjectedActivity activity, Currency currency, BigDecimal reservationFeeAmount,
                                       BigDecimal platformNoShowFeeAmount) {
        String noShowFeeText = CurrencyUtils.formatPrice(activity, platformNoShowFeeAmount, currency, true);
        sb.append("<br>");
        sb.append("<br>");
        sb.append(wrapInBold(
                activity.getString(R.string.item_reservation_dialog_no_show_desc, noShowFeeText)
                ));
        // The comparison uses float values, but the difference is computed in BigDecimal. For
        // example, a reservation fee of 5 and a no-show fee of 8 explain 5 plus a difference of 3.
        if (ObjUtil.isNonZero(platformNoShowFeeAmount) && ObjUtil.isNonZero(reservationFeeAmount)
                && platformNoShowFeeAmount.floatValue() > reservationFeeAmount.floatValue()) {
            String reservationFeeText = CurrencyUtils.formatPrice(activity, reservationFeeAmount, currency, true);
            BigDecimal diff = platformNoShowFeeAmount.subtract(reservationFeeAmount);
            String diffAmountText = CurrencyUtils.formatPrice(activity, diff, currency, true);
            sb.append("<br>");
            sb.append(activity.getString(R.string.item_reservation_no_show_desc_explanation, reservationFeeText, diffAmountText));
        } else {
            sb.append("<br>");
            sb.append(activity.getString(R.string.item_reservation_dialog_no_show_desc_explanation));
        }
    }

    /**
     * Hours are kept as a float so a half hour can be folded in: 90 gives 1.5 hours and no
     * minutes, 75 gives 1 hour and 15 minutes, and 45 gives only 45 minutes. With useDaysAndHours,
     * 1530 gives 1 day and 1.5 hours; without it, 25.5 hours.
     */
    public static String formatDuration(CalendarActivity activity, int minutes, boolean useDaysAndHours) {
        int days = minutes / 60 / 24;
        float h = (float) minutes / 60;
        int mins = minutes % 60;
        // Decides whether minutes are appended; it becomes false only when a 30-minute remainder
        // was folded into the hours value.
        boolean itap = true;
        StringBuilder sb = new StringBuilder();
        if (days > 0 && useDaysAndHours) {
            sb.append(days > 1 ? activity.getString(R.string.common_duration_days, String.valueOf(days)) :
                    activity.getString(R.string.common_duration_day, String.valueOf(days))).append(" ");
            // The whole days are removed from the hours. For example, 1470 minutes leaves 0.5
            // hours, which skips the hours block and shows 1 day and 30 minutes.
            h = h - (days * 24);
        }

        if (h >= 1) {
            itap = mins != 30;  // 30 minutes are shown as a half hour
            // Other remainders are dropped from the hours by the int cast and shown separately as
            // minutes.
            h = mins == 30 ? h : (int) h;
            DecimalFormat formatter = new DecimalFormat();
            formatter.setMaximumFractionDigits(2);
            String value = formatter.format(h);
            // The singular form is used only when h is exactly 1; 1.5 takes the plural form.
            sb.append(h > 1 ? activity.getString(R.string.common_duration_hours, value) :
                    activity.getString(R.string.common_duration_hour, value)).append(" ");
        }
        if (mins > 0 && itap) {
            DecimalFormat formatter = new DecimalFormat();
            formatter.setMaximumFractionDigits(2);
            String value = formatter.format((double) mins);
            sb.append(mins > 1 ? activity.getString(R.string.common_duration_mins, value) :
                    activity.getString(R.string.common_duration_min, value));
        }
        return sb.toString();
    }

    /**
     * Passes the message between opening and closing bold tags to HtmlUtil.concat, for the fee
     * headlines above.
     */
    public static String wrapInBold(String message) {
        return HtmlUtil.concat("<b>", message, "</b>");
    }

}
