/*
 * Formats the label for a charge history date range. The formatter is static and reads none of the
 * fields, which hold graph settings and groups.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import android.content.Context;
import android.text.format.DateFormat;

import com.zalvadex.mobile.android.driver.model.GraphGroupMode;
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageGraphViewModel;

import java.util.ArrayList;
import java.util.Date;

public class ChargeHistoryGraphDataFactory {
    public Date startDate;
    public Date endDate;
    public GraphGroupMode groupMode;
    public int interval;
    public boolean hasData;
    public ArrayList<UsageGraphViewModel.Group> groups;
    public Context context;

    /**
     * Formats a date range as "MMM d-d", or as "MMM d-MMM d" when the months differ.
     */
    public static String formatDateRange(Date start, Date end) {
        String startMonth = DateFormat.format("MMM", start).toString();
        String startDay = DateFormat.format("d", start).toString();
        String endMonth = DateFormat.format("MMM", end).toString();
        String endDay = DateFormat.format("d", end).toString();
        // Only the abbreviated month text is compared, not the year. For example, Mar 3 to Mar 9
        // gives "Mar 3-9", while Mar 30 to Apr 2 gives "Mar 30-Apr 2".
        if (startMonth.equals(endMonth)) {
            return startMonth + " " + startDay + "-" + endDay;
        }
        // When the months differ, the end month is repeated before the end day. The "d" pattern
        // adds no leading zero, so day 5 prints as "5".
        return new StringBuilder().append(startMonth).append(" ").append(startDay).append("-").append(endMonth)
                .append(" ").append(endDay).toString();
    }
}
