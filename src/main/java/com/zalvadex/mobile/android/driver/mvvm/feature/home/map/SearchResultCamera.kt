/*
 * Moves the map camera for a new search result, then requests items for the resulting visible
 * region. A map-button analytics event is logged whenever search is enabled. The function returns
 * early if the result equals vm.searchResult, or if both the old and new results are initial
 * searches. A result with a north-east latitude is framed by its bounding box; otherwise its
 * location is centred at the configured zoom.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import androidx.compose.runtime.State
import com.zalvadex.mobile.android.core.utils.dpToPixels
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import com.zalvadex.mobile.core.model.SearchResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.delay

suspend fun updateCameraForSearchResult(
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
    context: Context,
    searchEnabled: State<Boolean>,
    searchResult: State<SearchResult>
) {
    // Log map button loaded if in search mode
    if (searchEnabled.value) {
        AnalyticsUtil.instance?.let { analytics ->
            val builder = LogBuilder()
            builder.addParams(analytics.commonParams)
            analytics.logEvent(DrAnalyticEvent.map_button_loaded, builder.params)
        }
    }

    // Only process if search result set has changed and will be enabled
    if (searchResult.value == vm.searchResult || !searchEnabled.value) return

    // Skip updating if this is a subsequent initial search
    if (vm.searchResult?.isInitialSearch() == true && searchResult.value.isInitialSearch()) return

    delay(200)
    // Storing the result before animating makes a later call with the same result stop at the
    // equality check.
    vm.searchResult = searchResult.value
    val location = searchResult.value.location

    if (location?.bounds?.northEastLat != null) {
        val bounds = searchResult.value.location?.bounds?.let { bounds ->
            LatLngBounds.Builder().apply {
                // The other three coordinates are dereferenced with !!, so they must be present
                // whenever northEastLat is.
                include(LatLng(bounds.northEastLat!!.toDouble(), bounds.northEastLng!!.toDouble()))
                include(LatLng(bounds.southWestLat!!.toDouble(), bounds.southWestLng!!.toDouble()))
            }.build()
        }

        val width = dpToPixels(150, context).toInt()
        // The padding is 150 dp capped at 30% of screen width. For example, at density 3 the 450
        // px on a 1080 px screen is capped to 324.
        val maxWidth = (context.resources.displayMetrics.widthPixels * 3) / 10
        val effectiveWidth = if (width > maxWidth) maxWidth else width

        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds!!, effectiveWidth)
        cameraPositionState.animate(cameraUpdate, 1600)
    } else {
        if (location != null) {
            val latLng = location.toLatLng()
            val zoomLevel = vm.configManager.currentLocationMapZoomFactor.toFloat()

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
            cameraPositionState.animate(cameraUpdate, 1600)
        }
    }

    // The projection is read after animate returns, and a null projection or visible region skips
    // the fetch.
    cameraPositionState.projection?.visibleRegion?.let { region ->
        vm.fetchItemsByVisibleRegion(region, 0L)
    }
}
