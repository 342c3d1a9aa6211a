/*
 * Function0 adapter that invokes the wrapped action and returns Unit.INSTANCE, discarding whatever
 * the action returned. Kinds 0 through 5 and the default all invoke the action exactly once.
 */
package app.pricing;

import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
    public final Function0 action;
    /**
     * Only chooses a switch branch, and each branch ends by invoking the action once and returning
     * Unit.INSTANCE.
     */
    public final int kind;

    public ActionWrapper(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;
        switch (this.kind) {
            case 0:
                action.invoke();
                // Returning Unit rather than the action's result lets callers treat this as a
                // Unit-returning function whatever the action returns.
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                int defaultFlag = SplashActivity.DEFAULT_FLAG2;
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
