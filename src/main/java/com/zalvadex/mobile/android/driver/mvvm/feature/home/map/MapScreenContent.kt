/*
 * Composes the map layer of the home screen. It re-centres the camera on search results, then,
 * while the filter view is visible, draws clustered site markers and wires up their click
 * handlers. It also feeds the last known location into the map's location source and writes the
 * camera's visible region and position back to the view model. Shared state goes through State
 * objects, so the effects read current values when they run, not values captured earlier.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import app.compose.actions.SiteEventForwarder
import android.content.Context
import android.location.Location
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering.ZalvadexClustering
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun MapScreenContent(
    searchResultState: State<SearchResult>,
    siteMapVM: SiteMapVM,
    cameraPositionState: CameraPositionState,
    context: Context,
    uiEventState: State<MapUiEvent?>,
    listState: LazyListState,
    scope: CoroutineScope,
    onClusterClick: (Long) -> Unit,
    onSelectedItemChange: (Any?) -> Unit,
    homeStateHolder: State<HomePageVM.HomeUiState>,
    locationSource: MapLocationSource,
    filterVisibleState: MutableState<Boolean>,
    mapUiStateHolder: State<MapUiState>,
) {
    // Restarts whenever the search result or filter visibility changes. Because State objects are
    // passed, the callee reads their latest values.
    LaunchedEffect(searchResultState.value, filterVisibleState.value) {
        updateCameraForSearchResult(
            vm = siteMapVM,
            cameraPositionState = cameraPositionState,
            context = context,
            searchEnabled = filterVisibleState,
            searchResult = searchResultState,
        )
    }

    // Everything below exists only while the filter is visible. When it turns false, these effects
    // leave composition and are cancelled, and the clustering layer is removed.
    if (filterVisibleState.value) {
        LaunchedEffect(uiEventState.value) {
            handleMapUiEvent(
                cameraPositionState = cameraPositionState,
                listState = listState,
                vm = siteMapVM,
                uiEvent = uiEventState,
            )
        }

        // Any state other than Success shows no markers, rather than stale ones.
        val items = (mapUiStateHolder.value as? MapUiState.Success)?.items ?: emptyList()
        // The config flag defaults to false when missing. Animation needs the flag on and cluster
        // mode off, so flag true with cluster mode true gives false.
        val isClusteringEnabled =
            siteMapVM.configManager.getBoolean(
                ConfigurationParamType.DRIVER_PORTAL,
                "mapMarkerClusteringEnabledDriverPortal", false,
            ) && !siteMapVM.configManager.isClusterModeEnabled

        // Remembered on all of its inputs, so a new handler is built only when one of them
        // changes.
        val clusterClickHandler = remember(scope, onClusterClick, siteMapVM, cameraPositionState, context) {
            SiteMapClickHandler(scope, onClusterClick, siteMapVM, cameraPositionState, context)
        }
        // Keyed only on onSelectedItemChange, so the same forwarder survives recompositions.
        val infoWindowForwarder = remember(onSelectedItemChange) { SiteEventForwarder(2, onSelectedItemChange) }
        ZalvadexClustering(
            items = items,
            clusterItemUpdateAnimation = isClusteringEnabled,
            onClusterClick = { cluster -> clusterClickHandler(cluster) as Boolean },
            onClusterItemClick = remember(scope, siteMapVM, cameraPositionState, onClusterClick) {
                MapClusterClickListener(
                    scope = scope,
                    siteMapVM = siteMapVM,
                    cameraPositionState = cameraPositionState,
                    onClusterClick = onClusterClick,
                )
            },
            onClusterInfoWindowClick = {},
            onClusterItemInfoWindowClick = { item -> infoWindowForwarder(item) },
            clusterContent = MapScreenClusterLambda.getInstance(),
            clusterItemContent = MapScreenClusterItemLambda.getInstance(),
            clusterRenderer = null,
        )

        val homeUiState = homeStateHolder.value
        // Keyed on the current HomeUiState snapshot. Each new state pushes its last location into
        // the map's location source, which makes the my-location indicator follow the app's stored
        // location.
        LaunchedEffect(homeUiState) {
            homeStateHolder.value.lastLocation?.let { lastLocation ->
                with(locationSource) {
                    val location =
                        Location("FromLocationDto").apply {
                            latitude = lastLocation.latitude
                            longitude = lastLocation.longitude
                        }
                    // If the map has not attached a listener yet, this update is dropped and not
                    // queued.
                    onLocationChangedListener?.onLocationChanged(location)
                }
            }
        }

        val isCameraMoving = cameraPositionState.isMoving
        // Runs each time the camera starts or stops moving. The visible region is published on
        // both changes, but the camera position is saved only once movement has stopped.
        LaunchedEffect(isCameraMoving) {
            cameraPositionState.projection?.visibleRegion?.let { siteMapVM.visibleRegionState.value = it }
            if (!cameraPositionState.isMoving) {
                siteMapVM.cameraPosition = cameraPositionState.position
            }
        }
    }
}
