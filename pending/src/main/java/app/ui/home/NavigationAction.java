package app.ui.home;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.MainRoute;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigation callback over one NavHostController. Variants 0, 1 and values above 8 call s(),
 * variants 2 to 5 call r(), and variants 6 to 8 open a site-list route.
 */
public final class NavigationAction implements Function0 {
    // Selects which navigation invoke() performs.
    public final int variant;
    public final NavHostController controller;

    public NavigationAction(NavHostController navHostController, int variant) {
        this.variant = variant;
        this.controller = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        final NavController navController = this.controller;
        switch (this.variant) {
            case 0:
                navController.s();
                return Unit.INSTANCE;
            case 1:
                navController.s();
                return Unit.INSTANCE;
            case 2:
                navController.r();
                return Unit.INSTANCE;
            case 3:
                navController.r();
                return Unit.INSTANCE;
            case 4:
                navController.r();
                return Unit.INSTANCE;
            case 5:
                navController.r();
                return Unit.INSTANCE;
            // Each of these variants pairs an analytics item with a route: favorites with
            // favorites_sites, nearest with nearest_sites and recent with recent_sites. Keep the
            // pairs in step when adding one.
            case 6: {
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                // Analytics is logged only when AnalyticsUtil.instance exists. The navigation
                // below runs either way, always after the log.
                if (analyticsUtil != null) {
                    analyticsUtil.logViewAllClick(DrAnalyticsItem.favorites);
                }
                int typeCode = MainRoute.FavoritesSite.typeCode;
                NavController.q(navController, "favorites_sites", null, 6);
                return Unit.INSTANCE;
            }
            case 7: {
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    analyticsUtil.logViewAllClick(DrAnalyticsItem.nearest);
                }
                int typeCode = MainRoute.NearestSites.typeCode;
                NavController.q(navController, "nearest_sites", null, 6);
                return Unit.INSTANCE;
            }
            case 8: {
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    analyticsUtil.logViewAllClick(DrAnalyticsItem.recent);
                }
                int typeCode = MainRoute.RecentSites.typeCode;
                NavController.q(navController, "recent_sites", null, 6);
                return Unit.INSTANCE;
            }
            default:
                navController.s();
                return Unit.INSTANCE;
        }
    }
}
