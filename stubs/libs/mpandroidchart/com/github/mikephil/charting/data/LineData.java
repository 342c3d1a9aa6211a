// Stand-in for MPAndroidChart (not served): called members only. The line series of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }

    @Override
    public List<Entry> entries() {
        List<Entry> all = new ArrayList<>();
        for (ILineDataSet set : dataSets) all.addAll(set.getEntries());
        return all;
    }
}
