/*
 * A zero-argument action that, on each invocation, reports the negation of a captured boolean to a
 * callback and then adds 180 to a shared float state.
 */
package app.driver.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleRotateAction implements Function0 {
    public final Function1 onToggle;
    /**
     * Captured once, so every call passes the same negated value.
     */
    public final boolean value;
    public final MutableFloatState rotation;

    public ToggleRotateAction(Function1 onToggle, boolean value, MutableFloatState rotation) {
        this.onToggle = onToggle;
        this.value = value;
        this.rotation = rotation;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean negated = !this.value;
        this.onToggle.invoke(negated);
        // Turn the rotation by a further half turn.
        SnapshotMutableFloatStateImpl rotationState = (SnapshotMutableFloatStateImpl) this.rotation;
        // The value is never wrapped, so starting at 0, three calls leave it at 540, not 180. The
        // state must be the snapshot implementation, or the cast just above throws.
        rotationState.setFloatValue(rotationState.getFloatValue() + 180);
        return Unit.INSTANCE;
    }
}
