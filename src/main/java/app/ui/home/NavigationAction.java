/*
 * Turns a NavHostController plus an integer variant into a no-argument navigation callback for
 * Kotlin callers. The controller is read into a local once per call, and each branch issues
 * exactly one navigation call and returns Unit. The three site-list branches first record a
 * view-all click with analytics.
 */
package app.ui.home;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.MainRoute;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigation callback over one NavHostController. Variants 0, 1 and values above 8 pop the back
 * stack, variants 2 to 5 navigate up, and variants 6 to 8 open a site-list route.
 */
public final class NavigationAction implements Function0 {
    // Selects which navigation invoke() performs.
    public final int variant;
    /**
     * Every navigation goes through this controller; it is dereferenced without a null check, so
     * it must be non-null when invoke runs.
     */
    public final NavHostController controller;

    public NavigationAction(NavHostController navHostController, int variant) {
        this.variant = variant;
        this.controller = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        final NavController navController = this.controller;
        // Negative variants also fall to the default branch, so for example -1 pops the back stack
        // just like 0.
        switch (this.variant) {
            case 0:
                // The boolean result of popBackStack is discarded.
                navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                navController.popBackStack();
                return Unit.INSTANCE;
            case 2:
                navController.navigateUp();
                return Unit.INSTANCE;
            case 3:
                navController.navigateUp();
                return Unit.INSTANCE;
            case 4:
                navController.navigateUp();
                return Unit.INSTANCE;
            case 5:
                navController.navigateUp();
                return Unit.INSTANCE;
            case 6: {
                // Analytics is optional: when AnalyticsUtil.instance is null the click is not
                // logged, but navigation still happens.
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    analyticsUtil.logViewAllClick(DrAnalyticsItem.favorites);
                }
                String typeCode = MainRoute.FavoritesSite.contentRoute;
                // The route is given as a string literal, so renaming a MainRoute route does not
                // change where this branch navigates.
                navController.navigate("favorites_sites");
                return Unit.INSTANCE;
            }
            case 7: {
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    analyticsUtil.logViewAllClick(DrAnalyticsItem.nearest);
                }
                String typeCode = MainRoute.NearestSites.contentRoute;
                navController.navigate("nearest_sites");
                return Unit.INSTANCE;
            }
            case 8: {
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    analyticsUtil.logViewAllClick(DrAnalyticsItem.recent);
                }
                String typeCode = MainRoute.RecentSites.contentRoute;
                navController.navigate("recent_sites");
                return Unit.INSTANCE;
            }
            default:
                navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
