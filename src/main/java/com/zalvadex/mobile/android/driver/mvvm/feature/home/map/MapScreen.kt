/*
 * Builds the home map screen: a Google map with filter chips, a search-this-area button, a legend
 * button, floating list and location buttons, a horizontal site list and three modal sheets for
 * filters, the site list and the legend, all layered in one Box. View models come from the shared
 * factory, and their state flows drive what is shown; clicks go back to those view models or to
 * click-handler objects. A camera position state is created once and shared by the map, the
 * buttons, the lifecycle effect and the marker content. onServerClusterOrMarkerClick is the
 * suspend routine that turns a tapped cluster item into a zoom and reload, or into a site
 * selection followed by a camera move.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ripple
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.dpToPixels
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.MapSiteHorizontalList
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedButton
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedFloatingButton
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryFloatingIconButton
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapProgressSurface
import app.compose.actions.ScreenActions
import app.compose.actions.StateToggleAction
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.CameraPosition
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.BottomSheetMode
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.MapBottomSheet
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch

/**
 * Draws a circular info button. The ripple is unbounded with a radius of half the size, so it
 * forms a circle that matches the shape; at the default 36.dp that radius is 18.dp. zIndex(1f)
 * keeps it drawn above siblings that use the default zIndex of 0.
 */
@Composable
fun MapLegendButton(
    modifier: Modifier,
    size: Dp = 36.dp,
    iconColor: Color = colorResource(id = R.color.on_button_tertiary),
    onClick: () -> Unit
) {
    // Remembered so the clickable modifier keeps the same interaction source across recompositions
    // instead of getting a new one each time.
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = modifier
            .size(size)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = size / 2),
                onClick = onClick
            )
            .zIndex(1f),
        shape = CircleShape,
        color = colorResource(id = R.color.component_background),
        tonalElevation = 2.dp,
        shadowElevation = 2.dp
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            tint = iconColor
        )
    }
}

/**
 * Collects the view models' flows as Compose state, so any new emission recomposes the parts that
 * read it. Layering relies on zIndex: the GoogleMap is declared last in the outer Box but keeps
 * the default zIndex, while both overlay Columns use zIndex 1f and so are drawn over the map. The
 * camera state, map-loaded flag and list state are passed down to MapScreenContent and the
 * handlers, so they all act on the same camera and list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(
    factory: ViewModelFactory,
    locationSource: MapLocationSource,
    controller: MainActivityController,
    openStationScreen: (Long) -> Unit
) {
    // Tied to this composition, so coroutines launched from it are cancelled once MapScreen leaves
    // the composition.
    val scope = rememberCoroutineScope()
    // viewModel scopes each instance to the nearest ViewModelStoreOwner, so recomposition gets the
    // same instance back, and other screens under that owner that ask for the same type share it.
    val mainVM: HomePageVM = viewModel(factory = factory)
    val homeItemActionsVM: HomeChargerVM = viewModel(factory = factory)
    val homeUiState = mainVM.homeUiStateFlow.collectAsState()
    // Read once per composition. Only the camera initializer below uses it, and that initializer
    // runs once, so later location updates do not move the camera through this value.
    val userLocation = homeUiState.value.lastLocation
    val searchVM: SearchVM = viewModel(factory = factory)
    val searchResult = searchVM.searchResult.collectAsState()
    val vm: SiteMapVM = viewModel(factory = factory)
    val uiState = vm.uiStateFlow.collectAsState()
    val uiEvent = vm.uiEventsFlow.collectAsState()
    val findSiteListVM: FindSiteListVM = viewModel(factory = factory)
    val favoriteVM: FavoriteVM = viewModel(factory = factory)
    // One paged list feeds the site list sheet, the horizontal list and the list button's third
    // argument, which is true only when itemCount is above zero.
    val mapSiteList = findSiteListVM.pagingData.collectAsLazyPagingItems()
    val sitesListState = rememberLazyListState()
    // A tapped pin (or the first site of a tapped rest-area cluster) scrolls the site list to its card.
    val screenWidth = dpToPixels(LocalConfiguration.current.screenWidthDp, LocalContext.current)
    // The handler is rebuilt whenever one of the four keys changes; for example, a new screen
    // width after rotation produces a new handler with the new width in pixels.
    val onPinClick = remember(scope, findSiteListVM, sitesListState, screenWidth) {
        MapItemClickHandler(scope, findSiteListVM, sitesListState, screenWidth)
    }
    // Delegated with by, so reading searchMessageVisible reads the current value and subscribes
    // this composition to changes.
    val searchMessageVisible by vm.searchButtonAvailable.collectAsState()
    val quickFilters = vm.filters.collectAsState()
    val bottomSheetMode by vm.bottomSheetModeState.collectAsState()
    val layoutDirection = LocalLayoutDirection.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // This block runs only when the camera state is first created: the last camera position of the
    // map, else the user's location, else the service provider's default location.
    val cameraPositionState: CameraPositionState = rememberCameraPositionState {
        // Example: with no stored camera position and a null lastLocation, the camera starts on
        // the provider's default location at the configured zoom, which is converted to Float
        // because the map expects a float zoom.
        position = vm.cameraPosition ?: CameraPosition.fromLatLngZoom(
            (userLocation ?: vm.configManager.serviceProviderDefaultLocation).toLatLng(),
            vm.configManager.currentLocationMapZoomFactor.toFloat()
        )
    }

    // Locations asked for by the my-location button move the camera while the screen is started.
    LaunchedEffect(key1 = lifecycleOwner) {
        // Keyed on lifecycleOwner, so the effect is cancelled and started again only if a
        // different owner is provided; otherwise it runs for as long as MapScreen stays composed.
        lifecycleActions(lifecycleOwner, vm, cameraPositionState)
    }

    // This becomes true once onMapLoaded fires and is passed to MapScreenContent.
    val isMapLoaded = remember { mutableStateOf(false) }
    // Remembered without keys; the built-in map controls are off, the screen draws its own
    // location button and overlays.
    val mapProperties = remember {
        mutableStateOf(MapProperties(isIndoorEnabled = true, isMyLocationEnabled = true))
    }
    val mapUiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false
            )
        )
    }
    // Holds which filter screen the sheet shows; null means no filter sheet. Dismissing the sheet
    // sets it back to null, and that removes the sheet from the composition.
    val filterActive = remember { mutableStateOf<FilterScreenType?>(null) }
    val filterActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (filterActive.value != null) {
        // Because the effect sits inside the if, it leaves the composition when filterActive
        // becomes null and enters again when it becomes non-null, so show() is called each time
        // the sheet is opened again.
        LaunchedEffect(key1 = Unit) {
            filterActionSheetState.show()
        }
        ModalBottomSheet(
            onDismissRequest = { filterActive.value = null },
            sheetState = filterActionSheetState,
            containerColor = colorResource(id = R.color.bottom_sheet_container),
            dragHandle = { BottomSheetDefaults.DragHandle() },
            content = { MapScreenFilterSheet(vm, filterActive, scope, filterActionSheetState)(this) })
    }

    // Children are drawn in declaration order unless zIndex says otherwise, so the zIndex on the
    // two Columns is what keeps the overlays above the map, which is declared last.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth()
    ) {
        Column(modifier = Modifier.zIndex(1f)) {
            // The site list sheet is shown while the view model's progress flag is set: the list
            // button and a site tap set it, hiding the sheet clears it.
            val searchActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            if (vm.progressVisible.value) ModalBottomSheet(
                onDismissRequest = { vm.setProgressVisible(false) },
                sheetState = searchActionSheetState,
                containerColor = colorResource(id = R.color.bottom_sheet_container),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                dragHandle = { BottomSheetDefaults.DragHandle() },
                content = { MapScreenSiteListSheet(mapSiteList, vm, factory, openStationScreen, scope, searchActionSheetState, homeUiState)(this) }

            )

            // Built again on every recomposition from the current filter list. Each lazy row item
            // asks it for the chip at its index, with the item scope passed in.
            val chips = FilterChipItem(quickFilters.value, context, vm, quickFilters, filterActive)
            LazyRow(
                modifier = Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            ) {
                // Tapping a dialog chip stores its filter type, which opens the filter sheet above.
                items(quickFilters.value.size) { index -> chips.Item(this, index) }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                // The progress surface is shown for any MapUiState.Loading value and is placed at
                // the top centre, the same spot as the search button below.
                if (uiState.value is MapUiState.Loading) {
                    MapProgressSurface(
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 4.dp)
                    )
                }
                // The search button needs both the view model's flag and a state that is not equal
                // to the Loading instance; in that case the button and the progress surface are
                // not shown together.
                if (searchMessageVisible && uiState.value != MapUiState.Loading.instance) {
                    ElevatedButton(
                        stringResource(id = R.string.map_search_this_area),
                        Modifier.align(Alignment.TopCenter),
                        R.drawable.ic_search_big
                    ) {
                        // The projection is null until the map has been laid out, and a click at
                        // that time does nothing. Otherwise the region now visible on screen is
                        // passed to the view model to load.
                        cameraPositionState.projection?.visibleRegion?.let { vm.fetchItemsByVisibleRegion(it) }
                    }
                }

                // The sheet state and the visibility flag are remembered outside the if, so they
                // keep their values while the sheet is hidden.
                val legendSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val isLegendVisible = remember { mutableStateOf(false) }

                // With dragHandle set to null the sheet draws no handle at its top.
                if (isLegendVisible.value) ModalBottomSheet(
                    sheetState = legendSheetState,
                    containerColor = colorResource(id = R.color.bottom_sheet_container),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                    onDismissRequest = { isLegendVisible.value = false },
                    dragHandle = null,
                    content = { MapScreenLegendSheet(scope, legendSheetState, context, vm, isLegendVisible)(this) }
                )
                // The button sits on the right edge in both layout directions
                MapLegendButton(
                    modifier = Modifier
                        .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.TopEnd else Alignment.TopStart)
                        .padding(start = 20.dp, top = 4.dp, end = 20.dp),
                    // The legend click is logged before the sheet opens.
                    onClick = { StateToggleAction(isLegendVisible, 1).invoke() }
                )
            }
        }

        Column(
            modifier = Modifier
                .zIndex(1f)
                .align(Alignment.BottomEnd)
        ) {
            // The same start-or-end choice as the legend button puts this button on the trailing
            // side in both layout directions. Its third argument is true only while the paged list
            // holds at least one item.
            ElevatedFloatingButton(
                Modifier
                    .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.End else Alignment.Start)
                    .padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
                R.drawable.ic_list_white_24dp,
                mapSiteList.itemCount > 0
            ) {
                // Started in the composition scope, so this work is cancelled if the screen leaves
                // the composition before it completes.
                scope.launch { MapScreenSelectListEffect(vm)() }
            }

            PrimaryFloatingIconButton(
                Modifier
                    .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.End else Alignment.Start)
                    .padding(start = 20.dp, end = 20.dp, bottom = 14.dp),
                false,
                vm.animatingToLocation.value
            ) {
                // Logged, then the location permission is asked for before the camera moves there.
                ScreenActions(controller, homeUiState, scope, vm, cameraPositionState, 0).invoke()
            }

            // A site tap in the horizontal list opens its charger list in the bottom sheet (or the
            // home charger flow for home sites).
            val onSiteClick = remember(scope, homeItemActionsVM, context, vm) {
                // The keys leave out openStationScreen, so the handler keeps the lambda it was
                // first built with until scope, homeItemActionsVM, context or vm changes.
                SiteMapClickHandler(scope, homeItemActionsVM, context, vm, openStationScreen)
            }
            // Fixed at 232.dp high. The last argument is true except while the bottom sheet is in
            // ChargerList mode, and every site tap goes to the remembered click handler.
            MapSiteHorizontalList(
                Modifier.height(232.dp),
                sitesListState,
                mapSiteList,
                findSiteListVM,
                vm,
                favoriteVM,
                bottomSheetMode !is BottomSheetMode.ChargerList
            ) { site -> onSiteClick(site) }
        }

        // onMapLoaded sets the shared flag that MapScreenContent receives. Returning false from
        // onMyLocationButtonClick leaves the map's default handling in place. The selection
        // callback casts its id to Long, so any other id type throws ClassCastException.
        GoogleMap(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxWidth(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties.value,
            locationSource = locationSource,
            uiSettings = mapUiSettings.value,
            onMapLoaded = { isMapLoaded.value = true },
            onMyLocationButtonClick = { false },
            content = {
                MapScreenContent(
                    searchResult,
                    vm,
                    cameraPositionState,
                    context,
                    uiEvent,
                    sitesListState,
                    scope,
                    { siteId -> onPinClick(siteId) },
                    { id -> vm.updateCurrentlySelectedItem(id as Long) },
                    homeUiState,
                    locationSource,
                    isMapLoaded,
                    uiState,
                )
            }
        )
    }
}

/**
 * Server clusters zoom in and reload the visible region. Single and multi-site markers hand their
 * site's id to onClick, log the pin click, select the site and recentre on it. Other item types
 * are ignored.
 */
suspend fun onServerClusterOrMarkerClick(
    item: AbstractClusterItem,
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
    durationMs: Int,
    onClick: (Long) -> Unit
) {
    // Each branch that animates suspends in animate until the camera move ends, so the steps after
    // it run only once the move is complete.
    when (item) {
        is ServerClusterItem -> {
            // The step comes from the APP_SERVER config and is 1 when the key is missing. Example:
            // a step of 2 at zoom 12.5 animates to zoom 14.5, centred on the cluster.
            val zoomStep = vm.configManager.getIntValue(
                ConfigurationParamType.APP_SERVER,
                "zoomLevelStepOnClusterClick",
                1
            ).toInt()
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(item.position, cameraPositionState.position.zoom + zoomStep),
                durationMs
            )
            // Runs after animate has returned, so the region read here belongs to the zoomed-in
            // camera rather than the one from before the click.
            cameraPositionState.projection?.visibleRegion?.let { vm.fetchItemsByVisibleRegion(it) }
        }

        is ManySitesClusterItem -> {
            // first() throws on an empty siteIds, so this branch requires at least one id. Only
            // the first site is handed on and selected.
            val firstSiteId = item.sites.first() as Long
            // onClick runs before the selection and the camera move, so whatever it starts does
            // not wait for the animation. The id is cast to Long, which throws if the stored
            // element is of another type.
            onClick(firstSiteId)
            AnalyticsUtil.instance?.logMapSiteInteraction(DrAnalyticsItem.map_pin_click)
            vm.updateCurrentlySelectedItem(firstSiteId)
            // newLatLng changes only the centre and keeps the current zoom, so tapping a marker
            // recentres the map without zooming in.
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(item.position), durationMs)
        }

        is SiteClusterItem -> {
            // The same order as the multi-site branch, but using the item's own id.
            onClick(item.id)
            AnalyticsUtil.instance?.logMapSiteInteraction(DrAnalyticsItem.map_pin_click)
            vm.updateCurrentlySelectedItem(item.id)
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(item.position), durationMs)
        }

        else -> Unit
    }
}
