// Stand-in for MPAndroidChart (not served): called members only. What a line chart draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();
}
