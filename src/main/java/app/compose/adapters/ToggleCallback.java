package app.compose.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends the negation of value to onChange, and only when condition is true.
 */
public final class ToggleCallback implements Function0 {
    public final boolean condition;
    public final Function1 onChange;
    public final boolean value;

    public ToggleCallback(Function1 function1, boolean z, boolean z2) {
        this.condition = z;
        this.onChange = function1;
        this.value = z2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // value is captured and never updated, so repeated calls send the same result.
        if (this.condition) {
            Boolean valueOf = Boolean.valueOf(!this.value);
            this.onChange.invoke(valueOf);
        }
        return Unit.INSTANCE;
    }
}
