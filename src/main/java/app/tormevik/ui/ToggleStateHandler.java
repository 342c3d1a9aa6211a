/*
 * Builds one of two callbacks, chosen by the order of the constructor arguments. (callback, state)
 * gives variant 0, which inverts an incoming Boolean, reports it, and stores it in state. (state,
 * callback) gives variant 1, which sets state to false and then forwards a non-null Integer
 * selection.
 */
package app.tormevik.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleStateHandler implements Function1 {
    // 0 toggles a boolean, 1 forwards a selected value
    public final int variant;
    public final Function1 callback;
    public final MutableState state;

    public ToggleStateHandler(Function1 callback, MutableState state) {
        this.variant = 0;
        this.callback = callback;
        this.state = state;
    }

    public ToggleStateHandler(MutableState state, Function1 callback) {
        this.variant = 1;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                // The callback receives the inverted value before state is written; for example,
                // true in leads to false sent and stored.
                boolean toggled = !((Boolean) value).booleanValue();
                this.callback.invoke(Boolean.valueOf(toggled));
                this.state.setValue(Boolean.valueOf(toggled));
                return Unit.INSTANCE;
            default:
                Integer selected = (Integer) value;
                // state is reset even when the selection is null; in that case the callback is not
                // called.
                this.state.setValue(Boolean.FALSE);
                if (selected != null) {
                    this.callback.invoke(Integer.valueOf(selected.intValue()));
                }
                return Unit.INSTANCE;
        }
    }
}
