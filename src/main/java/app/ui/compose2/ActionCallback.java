/*
 * Adapts a one-argument Kotlin callback to a no-argument Function0 by calling it with a fixed
 * argument chosen by kind. Kinds 0 and 1 pass null, kind 2 passes Boolean.FALSE, and any other
 * kind passes an empty String. Every call returns Unit.INSTANCE.
 */
package app.ui.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    
    /**
     * The callback must accept whatever argument this kind sends, or the call can fail inside it.
     */
    public final int kind;
    public final Function1 callback;

    public ActionCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                callback.invoke(null);
                return Unit.INSTANCE;
            }
            case 1: {
                callback.invoke(null);
                return Unit.INSTANCE;
            }
            case 2: {
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke("");
                return Unit.INSTANCE;
            }
        }
    }
}
