/*
 * A TimePicker fixed to 24-hour display that carries an extra day number, 0 by default, and draws
 * its children through a full-canvas offscreen layer before it is composited back.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class ZalvadexTimePicker extends TimePicker {

    public int day = 0;

    public ZalvadexTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIs24HourView(Boolean.TRUE);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void setValid(boolean validity) {
    }

}
