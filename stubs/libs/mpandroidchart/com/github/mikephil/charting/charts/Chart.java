// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): called members only.
// A chart view: it holds its data, description, legend, x axis and marker, and redraws when told
// that its data changed. The drawing itself is left to the chart kinds.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected IMarker marker;
    protected boolean touchEnabled = true;
    protected float extraLeft, extraTop, extraRight, extraBottom;
    protected Entry highlighted;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() { return data; }

    public void notifyDataSetChanged() {
        highlighted = null;
        invalidate();
    }

    public void setDescription(Description description) { this.description = description; }
    public Description getDescription() { return description == null ? (description = new Description()) : description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setMarker(IMarker marker) { this.marker = marker; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /** Shows the marker over the given entry, or hides it with null. */
    public void highlightValue(Entry entry) {
        highlighted = entry;
        if (entry != null && marker != null) marker.refreshContent(entry, new Highlight(entry.getX(), entry.getY()));
        invalidate();
    }
}
