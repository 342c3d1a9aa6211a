/*
 * Handles a drag on one end of a two-ended slider. It stores the new value in valueState and
 * reports it through onChanged. If the other end is now within 1 of it, otherState is moved away
 * and reported through onAdjusted. Variant 0 treats valueState as the lower end and any other
 * value treats it as the upper end, so the lower end stays at least 1 below the upper end within 0
 * to 100.
 */
package app.tormevik.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderClampHandler implements Function1 {
    // 0 moves the lower value, anything else the upper one
    public final int variant;
    public final Function1 onAdjusted;
    public final Function1 onChanged;
    public final MutableFloatState otherState;
    public final MutableFloatState valueState;

    public SliderClampHandler(Function1 onChanged, Function1 onAdjusted, MutableFloatState valueState, MutableFloatState otherState, int variant) {
        this.variant = variant;
        this.onChanged = onChanged;
        this.onAdjusted = onAdjusted;
        this.valueState = valueState;
        this.otherState = otherState;
    }

    @Override
    public final Object invoke(Object value) {
        Float newValue = (Float) value;
        switch (this.variant) {
            case 0: {
                SnapshotMutableFloatStateImpl current = (SnapshotMutableFloatStateImpl) this.valueState;
                // Caps the lower end at 99 so the upper end can still sit 1 above it without
                // passing 100; for example, 99.6 is stored as 99.
                current.setFloatValue(Float.min(newValue.floatValue(), 99.0f));
                // onChanged gets the capped value, not the raw input, and it runs before the other
                // end is adjusted.
                this.onChanged.invoke(Float.valueOf(current.getFloatValue()));
                // keep the other value at least 1 above this one
                SnapshotMutableFloatStateImpl other = (SnapshotMutableFloatStateImpl) this.otherState;
                // Example: lower set to 40 with upper at 40.5 gives 41 >= 40.5, so upper moves to
                // 41. With upper at 60 nothing changes and onAdjusted is not called.
                if (current.getFloatValue() + 1 >= other.getFloatValue()) {
                    other.setFloatValue(Float.min(current.getFloatValue() + 1, 100.0f));
                    this.onAdjusted.invoke(Float.valueOf(other.getFloatValue()));
                }
                return Unit.INSTANCE;
            }
            default: {
                SnapshotMutableFloatStateImpl current = (SnapshotMutableFloatStateImpl) this.valueState;
                // Floors the upper end at 1 so the lower end can sit 1 below it without dropping
                // under 0.
                current.setFloatValue(Float.max(newValue.floatValue(), 1.0f));
                this.onChanged.invoke(Float.valueOf(current.getFloatValue()));
                // keep the other value at least 1 below this one
                SnapshotMutableFloatStateImpl other = (SnapshotMutableFloatStateImpl) this.otherState;
                // Example: upper set to 10 with lower at 9.5 gives 9.5 >= 9, so lower moves to 9.
                // With lower at 3 nothing happens.
                if (other.getFloatValue() >= current.getFloatValue() - 1) {
                    other.setFloatValue(Float.max(current.getFloatValue() - 1, 0.0f));
                    this.onAdjusted.invoke(Float.valueOf(other.getFloatValue()));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
