/*
 * Three-argument callback that stores its three Integer arguments as one Triple in a Compose
 * MutableState.
 */
package app.compose.adapters;

import androidx.compose.runtime.MutableState;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TripleStateSetter implements Function3 {
    public final MutableState stateHolder;

    public TripleStateSetter(MutableState mutableState) {
        this.stateHolder = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Integer) obj).getClass();
        ((Integer) obj2).getClass();
        ((Integer) obj3).getClass();
        // A new Triple is built on every call, for example (1, 2, 3) becomes Triple(1, 2, 3). Each
        // call replaces the whole state value.
        this.stateHolder.setValue(new Triple(obj, obj2, obj3));
        return Unit.INSTANCE;
    }
}
