// Stand-in for MPAndroidChart (not served): called members only. The horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public int mLabelWidth = 1;
    protected XAxisPosition position = XAxisPosition.TOP;
    protected float labelRotationAngle;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }
}
