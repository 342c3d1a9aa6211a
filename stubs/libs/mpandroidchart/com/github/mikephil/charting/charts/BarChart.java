// Stand-in for MPAndroidChart (not served): called members only. Bars rising from the zero line,
// one per entry, optionally with their value written on or above them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean above) { drawValueAboveBar = above; }

    /**
     * The library's BarChart widens the x range by half the bar width on each side, 0.425 for the
     * default width of 0.85, where this stub adds 0.5.
     */
    @Override
    protected float xSpace() { return 0.5f; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = 0.85f / 2;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                paint.setColor(set.getColor());
                float top = py(Math.max(0, e.getY()));
                float bottom = py(Math.min(0, Math.max(yMin, 0)));
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(0xFF333333);
                    canvas.drawText(new ValueFormatter().getFormattedValue(e.getY()), px(e.getX()),
                            drawValueAboveBar ? top - 2 : top + paint.getTextSize(), paint);
                }
            }
        }
    }
}
