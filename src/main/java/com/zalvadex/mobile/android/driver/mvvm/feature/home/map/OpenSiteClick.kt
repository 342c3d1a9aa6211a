/*
 * Routes a site tap by access level. Home-access sites go to HomeChargerVM.handleOnSiteClick, with
 * callbacks that wrap a MapActionLambda and a SiteEventForwarder. All other sites switch the map's
 * bottom sheet to a charger list for that site and turn the progress indicator on.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import android.content.Intent
import app.compose.actions.MapActionLambda
import app.compose.actions.SiteEventForwarder
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.BottomSheetMode
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.app.site.Site

fun openSiteClick(
    site: Site,
    homeChargerVM: HomeChargerVM,
    context: Context,
    vm: SiteMapVM,
    callback: (Long) -> Unit
) {
    if (site.isHomeAccessLevel()) {
        val siteActionCallbacks = MapActionLambda(vm, site)
        @Suppress("UNCHECKED_CAST")
        val eventForwarder = SiteEventForwarder(1, callback as (Any) -> Any)
        homeChargerVM.handleOnSiteClick(site.id, context, { siteActionCallbacks() }, { eventForwarder(it) })
    } else {
        vm.bottomSheetModeFlow.value =
            BottomSheetMode.ChargerList(site, false)
        vm.setProgressVisible(true)
    }
}
