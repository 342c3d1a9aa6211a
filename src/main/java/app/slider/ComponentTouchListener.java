/*
 * A touch listener whose target type depends on mode: mode 0 treats target as a SliderLayout and
 * reports finger lifts to it, while any other mode feeds each event to a GestureDetectorCompat.
 */
package app.slider;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.zalvadex.mobile.android.slider.layout.SliderLayout;

public final class ComponentTouchListener implements View.OnTouchListener {

    public final Object target;
    public final int mode;

    public ComponentTouchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                SliderLayout layout = (SliderLayout) target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    layout.onTouchReleased();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after onTouchReleased.
                return false;
            default:
                // Whether the touch is consumed is whatever the detector reports; a target of the
                // wrong type for the mode throws ClassCastException.
                return ((GestureDetectorCompat) target).onTouchEvent(motionEvent);
        }
    }
}
