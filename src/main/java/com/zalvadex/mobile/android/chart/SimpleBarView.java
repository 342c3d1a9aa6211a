package com.zalvadex.mobile.android.chart;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holder of bar, legend and paints for the {@link SimpleBarChart}
 */
public class SimpleBarView {
    // Rectangle representing the bar in the view
    public RectF barRect;

    // Paint for the bar's fill
    public Paint fillPaint;

    // Paint for the bar's stroke
    public Paint strokePaint;

    // Paint for the label
    public Paint textPaint;

    // Bar X axis label (usually hour)
    public String label;

    // Label parameters
    public RectF labelRect;
    /**
     * Anchor point for drawText: the bar's center X and the text baseline. Set only when a label
     * exists.
     */
    public float labelX;
    public float labelY;

    // Rectangle representing the bar's top arc
    public RectF topArcRect;
}
