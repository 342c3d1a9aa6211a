/*
 * Decides what a site tap does. Sites with home access level go through
 * HomeChargerVM.handleOnSiteClick, which gets a callback that opens the charger list plus the
 * station-screen callback. Every other site navigates straight to the ChargerList route.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import android.content.Context
import androidx.navigation.NavHostController
import com.zalvadex.mobile.libraries.model.app.site.Site

class MapBottomSheetOpenSite(
    private val site: Site,
    private val vm: HomeChargerVM,
    private val context: Context,
    private val openStationScreen: (Long) -> Unit,
    private val controller: NavHostController
) {
    suspend fun open() {
        if (site.isHomeAccessLevel())
            vm.handleOnSiteClick(
                site.id,
                context,
                {
                    controller.navigate(
                        BottomSheetMode.ChargerList(site, true).label
                    )
                },
                openStationScreen
            )
        else
            controller.navigate(
                BottomSheetMode.ChargerList(site, true).label
            )
    }
}
