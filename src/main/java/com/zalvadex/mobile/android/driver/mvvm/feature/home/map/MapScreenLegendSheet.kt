/*
 * Builds the map legend sheet from two lists made once by MapLegendProvider: station statuses and
 * site types. Which site type entries appear depends on the region list and the login state at
 * first composition. Closing goes through a SheetStateHandler with code 1 that also gets the
 * legend visibility flag.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.legend.MapLegendProvider
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLegend
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import kotlinx.coroutines.CoroutineScope

class MapScreenLegendSheet(
    val coroutineScope: CoroutineScope,
    val sheetState: SheetState,
    val context: Context,
    val siteMapVM: SiteMapVM,
    val isLegendVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val statusLegendItems = remember {
            mutableStateOf(MapLegendProvider.createStatusLegend(context))
        }

        // Keyless remember: a later login, logout or region change does not update these items
        // while the sheet stays composed.
        val siteTypeLegendItems = remember {
            val regions = siteMapVM.serviceProviderManager.regionList
            // Example: regions [HOME] give showTaxi false and showHome true; a null or empty list
            // turns both off.
            val hasTaxiOnly =
                regions != null && regions.isNotEmpty() && regions.contains(StationAccessLevel.TAXI_ONLY)
            val hasUserAccount = siteMapVM.userAccount.isLoggedIn
            val hasHome = regions != null && regions.isNotEmpty() && regions.contains(
                StationAccessLevel.HOME
            )

            mutableStateOf(
                MapLegendProvider.createSiteTypeLegend(
                    context = context,
                    showTaxi = hasTaxiOnly,
                    showFav = hasUserAccount,
                    showHome = hasHome
                )
            )
        }

        MapLegend(
            states = statusLegendItems.value,
            siteTypes = siteTypeLegendItems.value,
            onClose = remember(coroutineScope, sheetState) {
                // Remembered on scope and sheet state only; the visibility flag is passed in but
                // is not a key.
                SheetStateHandler(coroutineScope, sheetState, isLegendVisible, 1)
            }
        )
    }
}
