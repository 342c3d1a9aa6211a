/*
 * Adapts a stored no-argument action to the Function0 interface: invoking the wrapper runs the
 * action exactly once and returns Unit. The kind chosen at construction selects a switch branch,
 * but every branch, default included, ends the same way. Only kinds 5 and 6 do extra work first:
 * they read the profile screen padding from ProfileScreenKt before the call. Both fields are
 * final, so one wrapper can be invoked any number of times with the same effect.
 */
package app.compose.wrappers;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
    /**
     * Branch selector; any value outside 0–28 falls to default, which behaves like the numbered
     * cases.
     */
    public final int kind;
    /**
     * The wrapped action; it is not null-checked, so a null here fails only when invoke runs.
     */
    public final Function0 action;

    public ActionWrapper(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function0 function0 = this.action;
        // Example: kind 12 runs the action, then returns Unit; kind 99 takes default with the same
        // effect.
        switch (this.kind) {
            case 0:
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                function0.invoke();
                return Unit.INSTANCE;
            case 2:
                function0.invoke();
                return Unit.INSTANCE;
            case 3:
                function0.invoke();
                return Unit.INSTANCE;
            case 4:
                function0.invoke();
                return Unit.INSTANCE;
            case 5:
                // Kinds 5 and 6 read the padding value into a local before invoking; it is not
                // passed to the action.
                float f = ProfileScreenKt.getScreenPadding();
                function0.invoke();
                return Unit.INSTANCE;
            case 6:
                float f2 = ProfileScreenKt.getScreenPadding();
                function0.invoke();
                return Unit.INSTANCE;
            case 7:
                function0.invoke();
                return Unit.INSTANCE;
            case 8:
                function0.invoke();
                return Unit.INSTANCE;
            case 9:
                function0.invoke();
                return Unit.INSTANCE;
            case 10:
                function0.invoke();
                return Unit.INSTANCE;
            case 11:
                function0.invoke();
                return Unit.INSTANCE;
            case 12:
                function0.invoke();
                return Unit.INSTANCE;
            case 13:
                function0.invoke();
                return Unit.INSTANCE;
            case 14:
                function0.invoke();
                return Unit.INSTANCE;
            case 15:
                function0.invoke();
                return Unit.INSTANCE;
            case 16:
                function0.invoke();
                return Unit.INSTANCE;
            case 17:
                function0.invoke();
                return Unit.INSTANCE;
            case 18:
                function0.invoke();
                return Unit.INSTANCE;
            case 19:
                function0.invoke();
                return Unit.INSTANCE;
            case 20:
                function0.invoke();
                return Unit.INSTANCE;
            case 21:
                function0.invoke();
                return Unit.INSTANCE;
            case 22:
                function0.invoke();
                return Unit.INSTANCE;
            case 23:
                function0.invoke();
                return Unit.INSTANCE;
            case 24:
                function0.invoke();
                return Unit.INSTANCE;
            case 25:
                function0.invoke();
                return Unit.INSTANCE;
            case 26:
                function0.invoke();
                return Unit.INSTANCE;
            case 27:
                function0.invoke();
                return Unit.INSTANCE;
            case 28:
                function0.invoke();
                return Unit.INSTANCE;
            default:
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
