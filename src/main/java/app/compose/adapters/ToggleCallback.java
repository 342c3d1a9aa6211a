/*
 * No-argument callback that, when its condition is true, calls onChange with the opposite of a
 * stored boolean and otherwise does nothing.
 */
package app.compose.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function0 {
    public final boolean condition;
    public final Function1 onChange;
    public final boolean value;

    /**
     * Parameter order differs from field order: the handler comes first, then condition, then
     * value.
     */
    public ToggleCallback(Function1 onChange, boolean condition, boolean value) {
        this.condition = condition;
        this.onChange = onChange;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.condition) {
            // With value true, onChange receives false; with value false, it receives true. The
            // stored value itself never changes, so repeated calls send the same result.
            Boolean valueOf = Boolean.valueOf(!this.value);
            this.onChange.invoke(valueOf);
        }
        return Unit.INSTANCE;
    }
}
