package app.ui.actions;

import android.app.Activity;

import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Serves two kinds of caller. The constructor that is used fixes kind and decides what target
 * holds.
 */
public final class NavigatorOrPullRefreshAction implements Function0 {
    // 0 opens the vehicle page, 1 evaluates the pull-refresh state
    public final int kind;
    public final boolean flag;
    public final Object target;

    /**
     * Kind 0: target is the Activity to navigate from.
     */
    public NavigatorOrPullRefreshAction(Activity activity, boolean flag) {
        this.kind = 0;
        this.target = activity;
        this.flag = flag;
    }

    /**
     * Kind 1: target is the PullRefreshState to inspect.
     */
    public NavigatorOrPullRefreshAction(PullRefreshState pullRefreshState, boolean flag) {
        this.kind = 1;
        this.flag = flag;
        this.target = pullRefreshState;
    }

    @Override
    public final Object invoke() {
        boolean result;
        Object target = this.target;
        boolean flag = this.flag;
        switch (this.kind) {
            case 0:
                NavigatorUtils.INSTANCE.openVehiclePage((Activity) target, null, flag);
                return Unit.INSTANCE;
            default:
                // The result is true when flag is set or the indicator's position is above 0.5. A value
                // of exactly 0.5 with flag unset gives false.
                if (!flag && !(((PullRefreshState) target).getPosition().getFloatValue() > 0.5f)) {
                    result = false;
                } else {
                    result = true;
                }
                return Boolean.valueOf(result);
        }
    }
}
