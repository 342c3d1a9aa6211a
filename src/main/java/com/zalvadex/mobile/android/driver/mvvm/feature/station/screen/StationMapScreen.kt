/*
 * Shows a station on a Google map with nearby site markers, a legend sheet and a current-location
 * button, and sends marker and cluster taps on to site or site-list navigation. StationMapScreen
 * draws nothing until the station page model holds a station, then centres the camera on it at
 * zoom 18. Markers come from SiteMapVM, which the screen asks for the visible region each time the
 * camera stops moving. The driver's location reaches the map through the passed MapLocationSource,
 * and only after the map has loaded. onServerClusterOrMarkerClick holds the tap logic that both
 * the screen and handleStationMapItemClick use.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import android.content.Context
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLegendButton
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering.ZalvadexClustering
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.legend.MapLegendProvider
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.toLatLng as toLatLngExt
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.GoogleMapUtil
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedFloatingButton
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLegend
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem
import com.zalvadex.mobile.libraries.model.util.toLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * factory builds the SiteMapVM behind the markers, vm supplies the station and the driver's
 * location, and openSite and navigateToManySites receive the results of marker taps.
 */
@Composable
fun StationMapScreen (factory: ViewModelFactory, vm: StationPageVM, locationSource: MapLocationSource, openSite: (OnSiteClickData) -> Unit, navigateToManySites: (LongArray) -> Unit) {
    // Keyed on Unit, so the show event is logged once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charger_map_tab_show)
    }

    // Null until a location is known; it is pushed into the map's location source further down.
    val currentLocationDto by vm.locationFlow.collectAsState()

    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    context.findActivity()

    // Kept as a State rather than delegated, so the camera lambdas below read stationState.value
    // at the moment they run.
    val stationState = vm.stationFlow.collectAsState()

    // Created by the injected factory and held by the nearest ViewModelStoreOwner, so it outlives
    // recompositions.
    val mapVM: SiteMapVM = viewModel(factory = factory)

    // Set to true by onMapLoaded. It gates the location feed, the markers and the region fetches,
    // and it restarts the centring effect.
    var mapLoaded by remember { mutableStateOf(false) }

    val mapUiState by mapVM.uiStateFlow.collectAsState()

    val layoutDirection = LocalLayoutDirection.current

    // Remembered once, so the traffic preference is read only when this state is first created and
    // a later change to it is not applied here.
    val mapProperties = remember { mutableStateOf(MapProperties(isMyLocationEnabled = true, isTrafficEnabled = mapVM.driverPreferencesService.showTraffic)) }
    val mapUiSettings = remember { mutableStateOf(MapUiSettings(true)) }

    // If the station turns null again, the whole map leaves composition and its effects are
    // cancelled.
    if (stationState.value != null) {
        // The initializer runs only when the state is first created, so a later station change
        // does not move the camera from here.
        val cameraPositionState = rememberCameraPositionState {
            stationState.value?.let {
                position = CameraPosition.fromLatLngZoom(it.stationLocation.toLatLng(), 18f)
            }
        }

        Box(Modifier.fillMaxSize()) {
            // true skips the partially expanded state, so the legend opens at full height.
            val sheetState = rememberModalBottomSheetState(true)
            var showBottomSheet by remember { mutableStateOf(false) }
            if (showBottomSheet) {
                ModalBottomSheet(
                    onDismissRequest = {
                        showBottomSheet = false
                    },
                    sheetState = sheetState,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    containerColor = colorResource(id = R.color.bottom_sheet_container)
                ) {
                    // Both legends are remembered inside the sheet content, which leaves
                    // composition when the sheet closes. They are therefore rebuilt from the
                    // current region list and login state each time the sheet opens.
                    val statuses         by remember { mutableStateOf(MapLegendProvider.createStatusLegend(context)) }
                    // The taxi and home flags are each true only when the region list is non-empty
                    // and contains that access level; a null or empty list gives false for both.
                    val siteTypes         by remember { mutableStateOf(MapLegendProvider.createSiteTypeLegend(context,
                        mapVM.serviceProviderManager.regionList.takeIf { !it.isNullOrEmpty() }?.contains(
                            StationAccessLevel.TAXI_ONLY
                        ) ?: false,
                        vm.userAccount.isLoggedIn,
                        mapVM.serviceProviderManager.regionList.takeIf { !it.isNullOrEmpty() }?.contains(
                            StationAccessLevel.HOME
                        ) ?: false)) }

                     // hide() runs before the flag is cleared, so the sheet animates out before it
                     // is removed from composition.
                     MapLegend(statuses, siteTypes, onClose = {
                         scope.launch {
                             sheetState.hide()
                             showBottomSheet = false
                         }
                    })

                }
            }

            // Drawn above the map, through zIndex, while SiteMapVM reports Loading.
            if (mapUiState is MapUiState.Loading)
                Box(
                    Modifier
                        .zIndex(1f)
                        .padding(start = 16.dp, top = 16.dp)
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.component_background), CircleShape)
                ) {
                    LottieProgress(modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.Center))
                }

            // Pinned to the top end in left-to-right layouts and to the top start in right-to-left
            // ones.
            Column(
                Modifier
                    .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.TopEnd else Alignment.TopStart)
                    .zIndex(1f)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When no last location is known, tapping this leaves the camera where it is; see
                // animateToCurrentLocation.
                ElevatedFloatingButton(
                    iconRes = R.drawable.ic_location,
                    enabled = true,
                    colorRes = R.color.on_button_tertiary,
                    onClick = {
                        scope.launch { animateToCurrentLocation(mapVM, cameraPositionState) }
                    })

                MapLegendButton(
                    Modifier.padding(top = 16.dp),
                    size = 52.dp,
                    iconColor = colorResource(com.zalvadex.mobile.android.cez.driver.R.color.on_button_tertiary),
                    onClick = { showBottomSheet = true }
                )
            }

            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties.value,
                uiSettings = mapUiSettings.value,
                locationSource = locationSource,
                onMapLoaded = {
                    mapLoaded = true
                }
            ) {
                // Runs on first composition while mapLoaded is false, then again when it turns
                // true, so the station is re-centred at zoom 18 after the map has loaded. Each run
                // waits 200 ms before animating. The !! holds because this content is composed
                // only while the station is non-null.
                LaunchedEffect(mapLoaded) {
                    delay(200)
                    cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(stationState.value!!.stationLocation.toLatLng(), 18f), Int.MAX_VALUE)
                }

                if (mapLoaded) {
                    // Restarts for each new location value and hands it to the map's location
                    // source as a platform Location, which drives the my-location layer enabled
                    // above. A null value is skipped.
                    LaunchedEffect(currentLocationDto) {
                        currentLocationDto?.let {
                            val location = Location("FromLocationDto")
                            location.latitude = it.latitude.toDouble()
                            location.longitude = it.longitude.toDouble()
                            locationSource.onLocationChangedListener?.onLocationChanged(location)
                        }
                    }

                    // Any state other than Success gives an empty list, so the markers are cleared
                    // while items load.
                    val items = (mapUiState as? MapUiState.Success)?.items?.filterIsInstance<AbstractClusterItem>() ?: emptyList()

                    // Item update animation is on only when the portal flag is set (default false)
                    // and server cluster mode is off.
                    val enabled = mapVM.configManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "mapMarkerClusteringEnabledDriverPortal", false)
                            && !mapVM.configManager.isClusterModeEnabled()

                    ZalvadexClustering(items = items,
                        clusterItemUpdateAnimation = enabled,
                        onClusterItemClick = { item ->
                            scope.launch {
                                // Server clusters zoom over 1500 ms; returning true marks the
                                // click as consumed.
                                onServerClusterOrMarkerClick(item, mapVM, cameraPositionState, 1500, openSite, navigateToManySites)
                            }
                            true
                        },
                        onClusterClick = ClusterClickHandler(scope, { cluster ->
                            navigateToManySites(siteIds(cluster.items.first() as ManySitesClusterItem))
                        }, cameraPositionState, context),
                        onClusterInfoWindowClick = { },
                        clusterContent = { },
                        clusterItemContent = { })

                    // Because it is keyed on isMoving, it also runs on first composition while the
                    // camera is still, which gives the first fetch. After that, each time the
                    // camera settles, its position is stored in SiteMapVM and items for the
                    // visible region are requested. No fetch is made while projection is null.
                    LaunchedEffect(cameraPositionState.isMoving) {
                        if (!cameraPositionState.isMoving) {
                            mapVM.cameraPosition = cameraPositionState.position
                            cameraPositionState.projection?.visibleRegion?.let { mapVM.fetchItemsByVisibleRegion(it) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A server cluster zooms in one configured step around its position and then refetches. A
 * many-sites item opens the site list with its ids, a plain site opens that site, and any other
 * item type is ignored.
 */
suspend fun onServerClusterOrMarkerClick( item: AbstractClusterItem,
                                          vm: SiteMapVM,
                                          cameraPositionState: CameraPositionState,
                                          animationDuration: Int,
                                          openSite: (OnSiteClickData) -> Unit,
                                          navigateToManySites: (LongArray) -> Unit) {
    if (item is ServerClusterItem) {
        val zoom = cameraPositionState.position.zoom
        // The !! throws if the config lookup returns null even though a default is given.
        val stepDouble = vm.configManager.getIntValue(ConfigurationParamType.APP_SERVER, "zoomLevelStepOnClusterClick", 1)!!

        // Example: at zoom 12 with zoomLevelStepOnClusterClick at its default of 1, the camera
        // moves to zoom 13 centred on the cluster.
        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(item.position, zoom + stepDouble), animationDuration)
        // animate suspends until the animation ends, so the visible region read here is the
        // zoomed-in one.
        cameraPositionState.projection?.visibleRegion?.let {
            vm.fetchItemsByVisibleRegion(it)
        }
    } else {
        when(item) {
            is ManySitesClusterItem -> { navigateToManySites(siteIds(item)) }
            is SiteClusterItem -> {
                // The second argument is null, and longitude is passed before latitude.
                openSite(OnSiteClickData(
                    item.id,
                    null,
                    item.position.longitude,
                    item.position.latitude,
                    item.home
                ))
            }
            else -> {}
        }

    }
}

/**
 * The cast throws ClassCastException if the location service is not an AndroidLocationService.
 * With no last location the camera stays put; otherwise it moves over 1200 ms to the zoom factor
 * from config.
 */
private suspend fun animateToCurrentLocation(vm: SiteMapVM, cameraPositionState: CameraPositionState) {
    (vm.locationService as AndroidLocationService).lastLocation?.let { location ->
        cameraPositionState.let { state ->
            state.animate(CameraUpdateFactory.newLatLngZoom(location.toLatLngExt(), vm.configManager.getCurrentLocationMapZoomFactor().toFloat()), 1200)
        }
    }
}


/** The site ids a many-sites item stands for. */
private fun siteIds(item: ManySitesClusterItem): LongArray = item.sites.map { it as Long }.toLongArray()

/**
 * A cluster of the station's map: a many-sites cluster goes to onClusterClick (the site list),
 * any other fits the camera to its items, with padding taken from resources.
 */
suspend fun handleStationMapClusterClick(
    cluster: Cluster<*>,
    onClusterClick: (Cluster<*>) -> Unit,
    cameraPositionState: CameraPositionState,
    context: Context
) {
    // The builder is filled only in the fitting branch; a cluster with a single item gives bounds
    // that are just one point.
    val bounds = LatLngBounds.builder()

    // The first item decides the branch for the whole cluster, and first() throws
    // NoSuchElementException on an empty cluster.
    if (cluster.items.first() is ManySitesClusterItem) {
        onClusterClick(cluster)
    } else {
        for (item in cluster.items) {
            bounds.include(LatLng(item.position.latitude, item.position.longitude))
        }
        cameraPositionState.animate(
            CameraUpdateFactory.newLatLngBounds(bounds.build(), GoogleMapUtil.computeZoomPadding(context.resources)),
            Int.MAX_VALUE
        )
    }
}

/**
 * A marker of the station's map: a server cluster zooms in and refetches, a site goes to
 * onItemClick, a many-sites item to onItemInfoClick.
 */
suspend fun handleStationMapItemClick(
    item: AbstractClusterItem,
    viewModel: SiteMapVM,
    cameraPositionState: CameraPositionState,
    onItemClick: (AbstractClusterItem) -> Unit,
    onItemInfoClick: (AbstractClusterItem) -> Unit,
) {
    // Adapts the shared handler: the OnSiteClickData and the id array it builds are dropped, and
    // the tapped item itself goes to onItemClick or onItemInfoClick. Server clusters zoom over
    // 1500 ms, as they do on the screen.
    onServerClusterOrMarkerClick(item, viewModel, cameraPositionState, 1500, { onItemClick(item) }, { onItemInfoClick(item) })
}
