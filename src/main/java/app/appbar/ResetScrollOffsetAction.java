/*
 * Kotlin no-argument callback that pushes a fixed height offset into a top app bar scroll
 * behavior's state, writing it only when the stored offset differs from the target. Both switch
 * branches run the same steps, so the kind value given at construction does not change the
 * outcome.
 */
package app.appbar;

import androidx.compose.material3.TopAppBarScrollBehavior;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetScrollOffsetAction implements Function0 {
    public final int kind;
    public final TopAppBarScrollBehavior behavior;
    public final float offset;
    public ResetScrollOffsetAction(TopAppBarScrollBehavior behavior, float offset, int kind) { this.kind = kind; this.behavior = behavior; this.offset = offset; }
    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // Comparing first skips a state write when the offset already matches, e.g. a
                // stored 0.0 with a target of 0.0 leaves the state untouched.
                float currentOffset2 = behavior.getState().getHeightOffset();
                if (currentOffset2 != offset) behavior.getState().setHeightOffset(offset);
                return Unit.INSTANCE;
            default:
                float currentOffset = behavior.getState().getHeightOffset();
                if (currentOffset != offset) behavior.getState().setHeightOffset(offset);
                return Unit.INSTANCE;
        }
    }
}
