/*
 * Defers an int write as a no-argument Function0. Kinds 0 and 1 set the stored value on a
 * SnapshotMutableIntStateImpl. Kind 2, which only the callback constructor sets, boxes the value
 * and passes it to a Function1. Each call writes the same captured value again and returns
 * Unit.INSTANCE.
 */
package app.ui.compose2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntStateUpdater implements Function0 {

    public final int kind;
    public final int value;
    public final Object state;

    /**
     * Only kinds 0 and 1 suit this constructor, because any other kind reaches the default branch
     * and fails casting the state to Function1. The state must also be a
     * SnapshotMutableIntStateImpl.
     */
    public IntStateUpdater(int value, MutableIntState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    public IntStateUpdater(int value, Function1 callback) {
        this.kind = 2;
        this.state = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                ((SnapshotMutableIntStateImpl) state).setIntValue(value);
                return Unit.INSTANCE;
            }
            case 1 -> {
                ((SnapshotMutableIntStateImpl) state).setIntValue(value);
                return Unit.INSTANCE;
            }
            default -> {
                ((Function1) state).invoke(Integer.valueOf(value));
                return Unit.INSTANCE;
            }
        }
    }
}
