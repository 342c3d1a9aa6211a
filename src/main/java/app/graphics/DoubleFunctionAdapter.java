/*
 * Exposes a Kotlin one-argument function as a Java DoubleUnaryOperator: the operand is boxed,
 * passed to the function, and the returned Number is unwrapped to a double. Both kind branches
 * behave the same.
 */
package app.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final Function1 function;
    public final int kind;
    public DoubleFunctionAdapter(int kind, Function1 function) { this.kind = kind; this.function = function; }
    @Override
    public double applyAsDouble(double operand) {
        switch (kind) {
            // A result that is not a Number throws ClassCastException here.
            case 0: return ((Number)function.invoke(operand)).doubleValue();
            default: return ((Number)function.invoke(operand)).doubleValue();
        }
    }
}
