// Stand-in for MPAndroidChart (not served): called members only. An axis: its range (fixed or
// taken from the data), label count and step, label formatter, and which lines it draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter = new ValueFormatter();
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected int axisLineColor = Color.GRAY;
    protected int gridColor = Color.LTGRAY;

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter == null ? new ValueFormatter() : formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public void setLabelCount(int count) { labelCount = count; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public void setGridColor(int color) { gridColor = color; }
    public int gridColor() { return gridColor; }

    /** The fixed minimum, else the data's. */
    public float min(float dataMin) { return axisMinimum != null ? axisMinimum : dataMin; }

    /** The fixed maximum, else the data's. */
    public float max(float dataMax) { return axisMaximum != null ? axisMaximum : dataMax; }

    /** Label positions from min to max: labelCount of them, on whole steps of the granularity. */
    public float[] labels(float min, float max) {
        int count = Math.max(2, labelCount);
        float step = (max - min) / (count - 1);
        if (granularityEnabled && !forceLabels && step < granularity) step = granularity;
        if (granularityEnabled && !forceLabels) step = (float) Math.ceil(step / granularity) * granularity;
        if (step <= 0) return new float[] {min};
        int n = (int) Math.floor((max - min) / step + 1e-3) + 1;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = min + i * step;
        return values;
    }
}
