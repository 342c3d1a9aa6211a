/*
 * A zero-argument action that reports the opposite of a captured boolean to a callback; every
 * $kind, including values outside 0 to 2, does the same thing.
 */
package app.driver.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedBooleanAction implements Function0 {
    public final int $kind;
    public final Function1 onChange;
    /**
     * Fixed at construction, so repeated invocations keep sending the same result instead of
     * alternating.
     */
    public final boolean value;

    public NegatedBooleanAction(int kind, Function1 onChange, boolean value) {
        this.$kind = kind;
        this.onChange = onChange;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // With value true the callback receives false, and with false it receives true;
                // the result is boxed to a Boolean because Function1 takes an Object.
                Boolean negated = !this.value;
                this.onChange.invoke(negated);
                return Unit.INSTANCE;
            case 1:
                Boolean negated2 = !this.value;
                this.onChange.invoke(negated2);
                return Unit.INSTANCE;
            case 2:
                Boolean negated3 = !this.value;
                this.onChange.invoke(negated3);
                return Unit.INSTANCE;
            default:
                Boolean negated4 = !this.value;
                this.onChange.invoke(negated4);
                return Unit.INSTANCE;
        }
    }
}
