package com.zalvadex.mobile.android.chart;

/**
 * Holds data information of the bar - value and label.
 */
public class BarDataPoint {

    public float value;
    public String label;

    /**
     * When true, the bar is painted with the highlight fill and stroke colors.
     */
    public boolean highlighted = false;

    public BarDataPoint(String label, float value) {
        this.label = label;
        this.value = value;
    }
}
