/*
 * Starts external navigation to a site's location as a Function0 callback. Each variant converts
 * the site's latitude and longitude to BigDecimal and hands them, with the site name, to
 * NavigationUtils.openNavigation. Only the default branch first logs a navigate-button click from
 * the map bottom panel on the map page.
 */
package driver.ui.site;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.NavigationUtils;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem;
import com.zalvadex.mobile.libraries.model.app.site.Site;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToSiteAction implements Function0 {
    // Selects which source the navigation is started from.
    public final int variant;
    /**
     * Context handed to openNavigation.
     */
    public final Context context;
    /**
     * Read on every invoke, so the site and its location must be non-null then; coordinates and
     * name are taken at call time, not at construction.
     */
    public final Site site;

    public NavigateToSiteAction(Context context, Site site, int variant) {
        this.variant = variant;
        this.context = context;
        this.site = site;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 and 1 behave identically; any other value, negative ones included, takes the
        // logging branch.
        switch (this.variant) {
            case 0: {
                BigDecimal latitude = new BigDecimal(this.site.getSiteLocation().getLatitude());
                BigDecimal longitude = new BigDecimal(this.site.getSiteLocation().getLongitude());
                String siteName = this.site.getSiteName();
                NavigationUtils.openNavigation(this.context, latitude, longitude, siteName);
                return Unit.INSTANCE;
            }
            case 1: {
                BigDecimal latitude = new BigDecimal(this.site.getSiteLocation().getLatitude());
                BigDecimal longitude = new BigDecimal(this.site.getSiteLocation().getLongitude());
                String siteName = this.site.getSiteName();
                NavigationUtils.openNavigation(this.context, latitude, longitude, siteName);
                return Unit.INSTANCE;
            }
            default: {
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                // Logging is skipped when no AnalyticsUtil instance exists, but navigation still
                // opens.
                if (analyticsUtil != null) {
                    analyticsUtil.logNavigateButtonClick(DrAnalyticsItem.map_bottom_panel, DrAnalyticPage.map);
                }
                BigDecimal latitude = new BigDecimal(this.site.getSiteLocation().getLatitude());
                BigDecimal longitude = new BigDecimal(this.site.getSiteLocation().getLongitude());
                String siteName = this.site.getSiteName();
                NavigationUtils.openNavigation(this.context, latitude, longitude, siteName);
                return Unit.INSTANCE;
            }
        }
    }
}
