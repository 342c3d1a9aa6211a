// Stand-in for MPAndroidChart (not served): called members only. A vertical axis, left or right.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    protected int zeroLineColor = Color.GRAY;
    protected boolean drawTopYLabelEntry = true;

    public void setZeroLineColor(int color) { zeroLineColor = color; }
    public void setDrawTopYLabelEntry(boolean draw) { drawTopYLabelEntry = draw; }
}
