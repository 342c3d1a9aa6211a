// Stand-in for MPAndroidChart (not served): called members only. The series of one chart and the
// range their entries span.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<T> getDataSets() { return dataSets; }

    /** Every entry of every series. */
    public abstract List<? extends Entry> entries();

    public float getXMin() { float v = Float.MAX_VALUE; for (Entry e : entries()) v = Math.min(v, e.getX()); return v == Float.MAX_VALUE ? 0 : v; }
    public float getXMax() { float v = -Float.MAX_VALUE; for (Entry e : entries()) v = Math.max(v, e.getX()); return v == -Float.MAX_VALUE ? 0 : v; }
    public float getYMin() { float v = Float.MAX_VALUE; for (Entry e : entries()) v = Math.min(v, e.getY()); return v == Float.MAX_VALUE ? 0 : v; }
    public float getYMax() { float v = -Float.MAX_VALUE; for (Entry e : entries()) v = Math.max(v, e.getY()); return v == -Float.MAX_VALUE ? 0 : v; }
}
