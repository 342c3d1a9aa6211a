// Stand-in for MPAndroidChart (not served): called members only. A chart on two axes: it fits the
// axes to the data (or to the ranges set on them), draws the grid, axis lines and labels through the
// axes' formatters, lets the kind draw its entries, and shows the marker over a touched entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;
    private boolean drawBorders;
    private int gridBackgroundColor = Color.TRANSPARENT;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public YAxis getAxis(YAxis.AxisDependency dependency) { return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }
    /**
     * Does nothing in this stub, while in MPAndroidChart it makes a two-finger pinch zoom both
     * axes together.
     */
    public void setPinchZoom(boolean enabled) { }
    /**
     * Ignored here as well, since this stub never zooms or drags, while the library uses it to
     * turn scaling by gesture on or off.
     */
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    /** Room the kind wants beside the data on the x axis, in x units. */
    protected float xSpace() { return 0f; }

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) { return content.left + (x - xMin) / (xMax - xMin) * content.width(); }

    protected float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        if (data == null || data.entries().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xMin = xAxis.min(data.getXMin() - xSpace());
        xMax = xAxis.max(data.getXMax() + xSpace());
        if (xMax <= xMin) xMax = xMin + 1;
        // Only one y axis sets the range and is drawn here, the left if enabled and else the
        // right, while the library lays out and draws each enabled axis.
        YAxis axis = axisLeft.isEnabled() ? axisLeft : axisRight;
        yMin = axis.min(Math.min(0f, data.getYMin()));
        yMax = axis.max(data.getYMax());
        if (yMax <= yMin) yMax = yMin + 1;

        float[] yLabels = axis.labels(yMin, yMax);
        float labelWidth = 0;
        for (float v : yLabels) labelWidth = Math.max(labelWidth, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        float textHeight = paint.getTextSize();
        content.set(getPaddingLeft() + extraLeft * density + (axis.isEnabled() ? labelWidth + 4 * density : 0),
                getPaddingTop() + extraTop * density + textHeight / 2,
                getWidth() - getPaddingRight() - extraRight * density,
                getHeight() - getPaddingBottom() - extraBottom * density - (xAxis.isEnabled() ? textHeight + 4 * density : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (gridBackgroundColor != Color.TRANSPARENT) {
            paint.setColor(gridBackgroundColor);
            paint.setAlpha(40);
            canvas.drawRect(content, paint);
            paint.setAlpha(255);
        }
        paint.setStrokeWidth(density);
        if (axis.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                float y = py(v);
                paint.setColor(axis.gridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), content.left - 2 * density, y + textHeight / 3, paint);
            }
        }
        // Labels always go below the plot here, whatever setPosition chose, while the library puts
        // them where the position says, at the top by default.
        if (xAxis.isEnabled()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : xAxis.labels(xMin, xMax)) {
                String label = xAxis.getValueFormatter().getFormattedValue(v);
                if (label != null && !label.isEmpty()) canvas.drawText(label, px(v), content.bottom + textHeight + 2 * density, paint);
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        drawData(canvas);
        if (highlighted != null && marker != null) marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || content.width() <= 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            for (Entry e : data.entries()) {
                if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) nearest = e;
            }
            highlightValue(nearest);
        }
        return true;
    }
}
