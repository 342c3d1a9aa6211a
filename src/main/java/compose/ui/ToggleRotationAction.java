/*
 * Click action that flips a boolean expanded state and adds a half turn to a float rotation state
 * in the same call.
 */
package compose.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleRotationAction implements Function0 {

	public final int                   kind;
	public final MutableState      expanded;
	public final MutableFloatState rotation;

	public ToggleRotationAction(MutableState expanded, MutableFloatState rotation, int kind) {
		this.kind = kind;
		this.expanded = expanded;
		this.rotation = rotation;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            default:
                // The state must hold a non-null Boolean; null fails when unboxed.
                this.expanded.setValue(!((Boolean) this.expanded.getValue()).booleanValue());
                // Requires the snapshot implementation of MutableFloatState; any other
                // implementation fails with ClassCastException.
                SnapshotMutableFloatStateImpl rotationValue = (SnapshotMutableFloatStateImpl) this.rotation;
                // Each call adds 180 to the rotation, so two calls add 360.
                rotationValue.setFloatValue(rotationValue.getFloatValue() + 180);
                return Unit.INSTANCE;
        }
    }
}
