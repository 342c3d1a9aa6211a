/*
 * Holds the data for one usage bar chart: a list of labelled date ranges, each carrying an energy
 * amount, plus a helper that finds the largest amount so the chart can scale its value axis.
 */
package com.zalvadex.mobile.android.driver.view.usagegraph;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class UsageGraphViewModel {

    public final ArrayList<Group> groups;

    public UsageGraphViewModel(ArrayList<Group> groups) {
        this.groups = groups;
    }

    public final float getMaxValue() {
        // Starts from Float.MIN_VALUE, the smallest positive float, not zero or a negative number,
        // so an empty list returns that tiny value instead of zero.
        float max = Float.MIN_VALUE;
        for (Group group : groups) {
            if (max < group.energy.floatValue()) {
                max = group.energy.floatValue();
            }
        }
        return max;
    }


    public static class Group {
        /**
         * Energy is not final and begins at zero, so a group whose energy is never set draws as a
         * zero-height bar.
         */
        public BigDecimal energy = BigDecimal.ZERO;
        public final String label;
        public final Date startDate;
        public final Date endDate;

        public Group(String label, Date startDate, Date endDate) {
            this.label = label;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public final String toString() {
            return label + "energy " + energy;
        }
    }

}
