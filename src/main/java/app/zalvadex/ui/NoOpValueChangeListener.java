package app.zalvadex.ui;

import android.widget.NumberPicker;

/**
 * Does nothing on a value change, so attaching it adds no behaviour.
 */
public final class NoOpValueChangeListener implements NumberPicker.OnValueChangeListener {

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Value changes need no handling here.
    }
}
