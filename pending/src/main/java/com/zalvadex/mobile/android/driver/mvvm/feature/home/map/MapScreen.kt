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
import androidx.compose.material.ripple.rememberRipple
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
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapProgress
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
 * Round info button. The unbounded ripple uses radius size / 2 so it matches the circle, e.g. 18dp
 * for the default 36dp.
 */
@Composable
fun MapLegendButton(
    modifier: Modifier,
    size: Dp = 36.dp,
    iconColor: Color = colorResource(id = R.color.on_button_tertiary),
    onClick: () -> Unit
) {
    // Remembered so the interaction state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = modifier
            .size(size)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false, radius = size / 2),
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(
    factory: ViewModelFactory,
    locationSource: MapLocationSource,
    controller: MainActivityController,
    openStationScreen: (Long) -> Unit
) {
    val scope = rememberCoroutineScope()
    val mainVM: HomePageVM = viewModel(factory = factory)
    val homeItemActionsVM: HomeChargerVM = viewModel(factory = factory)
    val userLocation by mainVM.userLocation.collectAsState()
    val searchVM: SearchVM = viewModel(factory = factory)
    val isWattPlusVisible by searchVM.isWattPlusVisible.collectAsState()
    val vm: SiteMapVM = viewModel(factory = factory)
    val uiState by vm.uiState.collectAsState()
    val findSiteListVM: FindSiteListVM = viewModel(factory = factory)
    val favoriteVM: FavoriteVM = viewModel(factory = factory)
    val mapSiteList = findSiteListVM.pagerFlow.collectAsLazyPagingItems()
    val sitesListState = rememberLazyListState()
    val searchMessageVisible by vm.siteMapSearchMessageStateFlow.collectAsState()
    val filterApplied by vm.filterState.collectAsState()
    val quickFilters by vm.quickFilters.collectAsState()
    val layoutDirection = LocalLayoutDirection.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.toDp() }
    val context = LocalContext.current
    // Scrolls the horizontal site list to the tapped map item's index. This is launched because
    // the scroll suspends.
    val onItemClick: (Int) -> Unit = { index ->
        scope.launch {
            findSiteListVM.scrollToSite(sitesListState, index, screenWidth)
        }
    }

    // This block runs only when the camera state is first created, so later changes to
    // isWattPlusVisible or userLocation do not move the camera from here.
    val cameraPositionState: CameraPositionState = rememberCameraPositionState {
        vm.initCameraPosition(this, isWattPlusVisible, userLocation)
    }

    // Camera moves are collected only while the lifecycle is at least RESUMED; flowWithLifecycle
    // cancels collection below that and restarts it on resume. The effect restarts if the
    // lifecycle owner changes.
    LaunchedEffect(key1 = lifecycleOwner) {
        vm.eventMoveToLatLng.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .collect { cameraPositionState.animate(CameraUpdateFactory.newLatLng(it)) }
    }

    // This becomes true once onMapLoaded fires and is passed to MapItems.
    val isMapLoaded = remember { mutableStateOf(false) }
    // Remembered without keys, so showTraffic is read once; changing the setting is not picked up
    // while this screen stays in composition.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                isIndoorEnabled = true,
                isMyLocationEnabled = true,
                isTrafficEnabled = vm.mapSettings.showTraffic
            )
        )
    }
    // The built-in map controls are off; the screen draws its own location button and overlays.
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
    // A non-null value shows the filter sheet for that filter type, and null removes it.
    val filterActive = remember { mutableStateOf<FilterScreenType?>(null) }
    val filterActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The LaunchedEffect runs each time this branch enters composition, i.e. when filterActive
    // goes from null to a value. Switching type while the sheet is open does not re-run show().
    if (filterActive.value != null) {
        LaunchedEffect(key1 = Unit) {
            filterActionSheetState.show()
        }
        ModalBottomSheet(
            onDismissRequest = { filterActive.value = null },
            sheetState = filterActionSheetState,
            containerColor = colorResource(id = R.color.bottom_sheet_container),
            dragHandle = { BottomSheetDefaults.DragHandle() },
            content = {
                filterActive.value?.let {
                    // onClose hides the sheet first and clears filterActive only when the hide
                    // finishes. Clearing it first would remove the sheet from composition without
                    // the closing animation.
                    QuickFilterScreen(
                        vm = vm,
                        quickFilterType = it,
                        onClose = {
                            scope.launch { filterActionSheetState.hide() }
                                .invokeOnCompletion { filterActive.value = null }
                        }
                    )
                }
            })
    }

    // Box draws later children on top, so the GoogleMap declared last would cover everything; the
    // overlay columns use zIndex(1f) to stay above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth()
    ) {
        Column(modifier = Modifier.zIndex(1f)) {
            // The sheet state is created outside the condition so it survives the sheet being
            // shown and hidden.
            val searchActionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // The site list sheet is shown while searchStateMessageVisible is true. The list
            // button below sets it, and dismissing clears it.
            if (vm.searchStateMessageVisible.value) ModalBottomSheet(
                onDismissRequest = { vm.searchStateMessageVisible.value = false },
                sheetState = searchActionSheetState,
                containerColor = colorResource(id = R.color.bottom_sheet_container),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                dragHandle = { BottomSheetDefaults.DragHandle() },
                content = {
                    SiteListBottomSheet(
                        mapSiteList = mapSiteList,
                        vm = vm,
                        factory = factory,
                        openStationScreen = openStationScreen,
                        scope = scope,
                        sheetState = searchActionSheetState,
                        userLocation = userLocation
                    )
                },
            )

            LazyRow(
                modifier = Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            ) {
                // Tapping a chip stores its filter type, which opens the filter sheet above.
                items(quickFilters) { filter ->
                    QuickFilterChip(
                        filter = filter,
                        context = context,
                        vm = vm,
                        onClick = { filterActive.value = it }
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                if (uiState is MapUiState.Loading) {
                    MapProgress(
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 4.dp)
                    )
                }
                // Hidden while loading because it shares the TopCenter slot with the progress
                // indicator.
                if (searchMessageVisible && uiState != MapUiState.Loading.instance) {
                    ElevatedButton(
                        stringResource(id = R.string.map_search_this_area),
                        Modifier.align(Alignment.TopCenter),
                        R.drawable.ic_search_big
                    ) {
                        // projection is null until the map has been laid out, and the click does
                        // nothing in that case.
                        cameraPositionState.projection?.visibleRegion?.let { vm.onVisibleRegionChanged(it) }
                    }
                }

                val legendSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val isLegendVisible = remember { mutableStateOf(false) }

                // This uses the same hide-then-clear order as the filter sheet, so the legend
                // closes with its animation.
                if (isLegendVisible.value) ModalBottomSheet(
                    sheetState = legendSheetState,
                    containerColor = colorResource(id = R.color.bottom_sheet_container),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                    onDismissRequest = { isLegendVisible.value = false },
                    dragHandle = null,
                    content = {
                        MapLegendScreen(
                            context = context,
                            vm = vm,
                            closeRequest = {
                                scope.launch { legendSheetState.hide() }
                                    .invokeOnCompletion { isLegendVisible.value = false }
                            }
                        )
                    }
                )
                // The button sits on the right edge in both layout directions
                MapLegendButton(
                    modifier = Modifier
                        .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.TopEnd else Alignment.TopStart)
                        .padding(start = 20.dp, top = 4.dp, end = 20.dp),
                    onClick = { isLegendVisible.value = true }
                )
            }
        }

        Column(
            modifier = Modifier
                .zIndex(1f)
                .align(Alignment.BottomEnd)
        ) {
            // Alignment.End follows layout direction, so it is swapped for RTL to keep the button
            // on the right in both directions.
            ElevatedFloatingButton(
                Modifier
                    .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.End else Alignment.Start)
                    .padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
                R.drawable.ic_list_white_24dp,
                mapSiteList.itemCount > 0
            ) {
                scope.launch { vm.searchStateMessageVisible.value = true }
            }

            PrimaryFloatingIconButton(
                Modifier
                    .align(if (layoutDirection == LayoutDirection.Ltr) Alignment.End else Alignment.Start)
                    .padding(start = 20.dp, end = 20.dp, bottom = 14.dp),
                false,
                vm.isLocating.value
            ) {
                scope.launch { vm.moveToMyLocation(controller, userLocation, cameraPositionState) }
            }

            val isSitesListVisible by mainVM.showSiteList.collectAsState()
            // loadCharger is launched and not awaited, so selection and navigation happen before
            // the charger finishes loading.
            val onSiteClick: (Long) -> Unit = { siteId ->
                scope.launch { homeItemActionsVM.loadCharger(context, siteId) }
                vm.selectSite(siteId)
                openStationScreen(siteId)
            }
            // The horizontal site list has a fixed height of 232dp at the bottom of the screen.
            MapSiteHorizontalList(
                Modifier.height(232.dp),
                sitesListState,
                mapSiteList,
                findSiteListVM,
                vm,
                favoriteVM,
                isSitesListVisible
            ) { siteId -> onSiteClick(siteId) }
        }

        // onMyLocationButtonClick returning false leaves the map's default handling in place.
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
                MapItems(
                    uiState = uiState,
                    vm = vm,
                    cameraPositionState = cameraPositionState,
                    context = context,
                    isWattPlusVisible = isWattPlusVisible,
                    filterState = filterApplied,
                    sitesListState = sitesListState,
                    scope = scope,
                    onItemClick = onItemClick,
                    openStationScreen = openStationScreen,
                    userLocation = userLocation,
                    locationSource = locationSource,
                    isMapLoaded = isMapLoaded.value,
                )
            }
        )
    }
}

/**
 * Server clusters zoom in and reload the visible region. Single and multi-site markers open the
 * station screen, log the pin click, select the site and recentre on it. Other item types are
 * ignored.
 */
suspend fun onServerClusterOrMarkerClick(
    item: AbstractClusterItem,
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
    durationMs: Int,
    openStationScreen: (Long) -> Unit
) {
    when (item) {
        is ServerClusterItem -> {
            // 1 is passed as the default step. For example, zoom 12.5 with a step of 1 animates to
            // 13.5, centred on the cluster.
            val zoomStep = vm.configurationManager.getConfigValue(
                ConfigurationParamType.APP_SERVER,
                "zoomLevelStepOnClusterClick",
                1
            ).toInt()
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(item.position, cameraPositionState.position.zoom + zoomStep),
                durationMs
            )
            // animate suspends until the move ends, so the projection read here reflects the
            // zoomed viewport and the new region is the one reloaded.
            cameraPositionState.projection?.visibleRegion?.let { vm.onVisibleRegionChanged(it) }
        }

        is ManySitesClusterItem -> {
            // first() throws on an empty siteIds, so this branch requires at least one id. Only
            // the first site is opened and selected.
            openStationScreen(item.siteIds.first())
            AnalyticsUtil.instance?.logEvent(DrAnalyticsItem.map_pin_click)
            vm.selectSite(item.siteIds.first())
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(item.position), durationMs)
        }

        is SiteClusterItem -> {
            openStationScreen(item.siteId)
            AnalyticsUtil.instance?.logEvent(DrAnalyticsItem.map_pin_click)
            vm.selectSite(item.siteId)
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(item.position), durationMs)
        }

        else -> Unit
    }
}
