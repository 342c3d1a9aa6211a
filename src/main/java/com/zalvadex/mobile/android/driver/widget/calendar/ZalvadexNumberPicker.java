/*
 * A NumberPicker that draws itself and its children into an offscreen layer; saveLayer with null
 * bounds covers the whole canvas, and restore composites the layer back in one step.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ZalvadexNumberPicker extends NumberPicker {
    public ZalvadexNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setValid(boolean validity) {
    }

}
