/*
 * Runs when invoked with no arguments: it resolves an activity from the stored context and, if one
 * is found, opens the map screen when openMap is true or the list screen otherwise. If no activity
 * is found it does nothing, and it always returns Unit.
 */
package app.home.actions;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.VerticalSiteTypeListScreenKt;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToSiteListAction implements Function0 {
    public final int mode;
    public final Context context;
    public final boolean openMap;

    public NavigateToSiteListAction(int i, Context context, boolean z) {
        this.mode = i;
        switch (i){
            case 1:
                this.context = context;
                this.openMap = z;
                break;
            default:
                this.context = context;
                this.openMap = z;
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The lookup runs at click time rather than at construction, so the same instance follows
        // whatever activity the context resolves to at that moment.
        ComponentActivity activity = VerticalSiteTypeListScreenKt.findActivity(this.context);
        if (activity != null) {
            if (this.openMap) {
                NavigatorUtils.navigateToMap(activity);
            } else {
                NavigatorUtils.navigateToList(activity);
            }
        }
        return Unit.INSTANCE;
    }
}
