// Stand-in for MPAndroidChart (not served): called members only. A series of entries drawn in one
// colour, with or without their values written next to them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    protected final List<E> entries;
    protected final String label;
    protected int color = Color.rgb(0x3f, 0x51, 0xb5);
    protected boolean drawValues = true;
    protected float valueTextSize = 10f;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<E> getEntries() { return entries; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues && valueTextSize > 0; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
}
