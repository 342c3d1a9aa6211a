// Stand-in for MPAndroidChart (not served): called members only. The bar series of a bar chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    @Override
    public List<BarEntry> entries() {
        List<BarEntry> all = new ArrayList<>();
        for (BarDataSet set : dataSets) all.addAll(set.getEntries());
        return all;
    }
}
