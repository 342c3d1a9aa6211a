/*
 * Builds the station page: a top bar of action icons, a tab row and a nested navigation host whose
 * destinations all share one StationPageVM. When the lifecycle reaches STARTED, and again each
 * time it returns there, the view model is asked to open the given station. Its flows then drive
 * the title, the loading overlay, the tab set and closing the page. Tab taps write the view
 * model's page index and swap the nested destination, so the highlighted tab and the shown screen
 * stay in step only through that handler. Back presses and the top bar's navigation icon run the
 * same remembered callback.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.assistant.search.HomeNavigationFunction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.ConnectorsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.PeakTimeChartScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.StationDetailsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.StationMapScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar

/**
 * openSite and navigateToManySites are passed on only to the map tab, while onNavigateBack runs
 * when the view model asks to close the page and is also given to the shared navigation callback.
 */
@Composable
fun StationScreen(
    stationId: Long,
    factory: ViewModelFactory,
    locationSource: MapLocationSource,
    openSite: (Any) -> Unit,
    navigateToManySites: (Any) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // This controller is remembered inside this screen, so its back stack holds only the tab
    // destinations and is separate from the navigation that hosts StationScreen.
    val navHostController = rememberNavController()
    val vm: StationPageVM = viewModel(factory = factory)
    val stationFlow = vm.stationFlow.collectAsState()
    val loadingFlow = vm.loadingFlow.collectAsState()
    // Holds null until the nested host emits its first back stack entry.
    val navBackStack = navHostController.currentBackStackEntryFlow.collectAsState(null)

    // The keys include the State holder from collectAsState, not its value, so the callback is not
    // rebuilt on each back stack change; it is handed the holder itself rather than a snapshot of
    // the entry.
    val homeNavigationFunction = remember(navBackStack, vm, navHostController, onNavigateBack) {
        HomeNavigationFunction(vm,navHostController,onNavigateBack,navBackStack,2)
    }

    val finish = vm.shouldClosePageFlow.collectAsState()
    // Keyed on the flag, so onNavigateBack is called once each time the flag turns true rather
    // than on every recomposition.
    LaunchedEffect(finish.value){
        if(finish.value){
            onNavigateBack()
        }
    }

    // Rebuilt when the station value changes. There are always three tabs, plus peak time when
    // isManaged is true. For example, a null or unmanaged station gives three tabs at indices 0 to
    // 2, and a managed one adds PeakTimeChart at index 3.
    val tabList = remember(stationFlow.value) {
        val list = mutableListOf(
            StationTabData(R.string.station_sockets_title,R.drawable.ic_connector, StationRoute.Connectors),
            StationTabData(R.string.station_details_title,R.drawable.ic_details, StationRoute.Details),
            StationTabData(R.string.menu_item_find_stations_map,R.drawable.ic_map_big, StationRoute.Map)
        )
        if(stationFlow.value?.isManaged == true){
            list.add(StationTabData(R.string.station_peak_time_title,R.drawable.ic_peak_data_history,StationRoute.PeakTimeChart))
        }
        // The list is wrapped in a State inside remember, so readers below use tabList.value.
        mutableStateOf(list)
    }

    // Neither key changes for a given lifecycle owner, so the coroutine starts once.
    // repeatOnLifecycle runs the block on each move into STARTED and cancels it on STOP, so
    // openStationPage is called again after the app comes back to the foreground. If no activity
    // is found from the context, nothing is requested.
    LaunchedEffect(key1 = Unit, key2 = lifeCycleOwner){
        lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
            val activity = context.findActivity()
            if(activity != null){
                vm.openStationPage(stationId, activity)
            }
        }
    }

    Scaffold(
        topBar = {
            PrimaryTopBar(
                titleText = stationFlow.value?.stationName?:"",
                actions = {
                    vm.menuItems.value?.let {
                        // When menuItems is null no actions are drawn. Otherwise the icons keep
                        // this fixed order, and items that are not visible are skipped, so the
                        // remaining icons close up.
                        val list = listOf(
                            it.reportIssueItem,
                            it.notifyItem,
                            it.stopNotifyItem,
                            it.navigateItem)

                        list.forEach {item->
                            if (item.isVisible){
                                // A disabled item is still drawn but does not react to taps. The
                                // icon tint reads LocalContentColor from the IconButton, so it
                                // takes the button's enabled or disabled colour.
                                IconButton(
                                    onClick = { item.action() },
                                    enabled = item.enabled,
                                    colors = IconButtonDefaults.iconButtonColors(
                                        contentColor = colorResource(R.color.toolbar_content_color)
                                    )
                                ) {
                                    Icon(
                                        painter = painterResource(item.icon),
                                        contentDescription = null,
                                        tint = LocalContentColor.current
                                    )
                                }
                            }
                        }
                    }
                },
                onNavigationClick = { homeNavigationFunction() },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The indicator is drawn only when pageIndex is within the tab positions. For
                // example, pageIndex 3 with an unmanaged station, which has three positions, draws
                // no indicator instead of indexing past the end.
                TabRow(
                    selectedTabIndex = vm.pageIndex.value,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        .shadow(2.dp, spotColor = colorResource(id = R.color.shadow), ambientColor = colorResource(id = R.color.shadow)),
                    containerColor = colorResource(id = R.color.container_background),
                    contentColor = colorResource(id = R.color.tab_bar_selected),
                    indicator = { tabPositions ->
                    if(vm.pageIndex.value< tabPositions.size)
                        TabRowDefaults.SecondaryIndicator(
                            Modifier.tabIndicatorOffset(tabPositions[vm.pageIndex.value]),
                            color = colorResource(id = R.color.tab_bar_selected),
                        )
                },
                    divider = {},
                    tabs = {
                    tabList.value.forEachIndexed { index, tabData ->
                        Tab(
                            selected = vm.pageIndex.value == index,
                            onClick ={
                                vm.pageIndex.value =index
                                navHostController.popBackStack()
                                navHostController.navigate(tabData.stationRoute.route){
                                    // The current destination is popped before navigating, so the
                                    // nested stack holds only the tab being shown rather than a
                                    // trail of visited tabs. Tabs are disabled while loading, so
                                    // the destination cannot change mid-load.
                                    launchSingleTop = true
                                }
                            },
                            enabled = !loadingFlow.value,
                            text = {
                                Text(
                                    text =stringResource(id = tabData.titleResId),
                                    color = LocalContentColor.current,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.labelLarge.copy(fontSize = 12.sp))
                            },
                            icon = {
                                Icon(
                                    painter = painterResource(tabData.drawableResId),
                                    contentDescription = null,
                                )
                            },
                            unselectedContentColor = colorResource(id = R.color.tab_bar_unselected)
                            )
                    }
                })
                // The overlay and the NavHost share this Box, so the progress layer can sit on top
                // of the content.
                Box(
                    Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // While loading, a full-size layer raised to zIndex 100 is drawn above the
                    // NavHost, with a 60 dp progress animation centred on it.
                    if(loadingFlow.value){
                        Box(modifier = Modifier.fillMaxSize().zIndex(100f)){
                            LottieProgress(
                                modifier = Modifier
                                    .size(60.dp)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                    // The host always starts at Connectors, which is index 0 in tabList. All four
                    // routes are registered even when the peak time tab is absent, so the map of
                    // routes does not depend on the station.
                    NavHost(
                        navController = navHostController,
                        startDestination = StationRoute.Connectors.route,
                        modifier = Modifier.fillMaxSize(),
                        builder = {
                            composable(StationRoute.Connectors.route) {
                                ConnectorsScreen(vm)
                            }
                            composable(StationRoute.Details.route) {
                                StationDetailsScreen(vm)
                            }
                            composable(StationRoute.Map.route) {
                                // The map tab is the only destination that receives the factory,
                                // the location source and the two site callbacks. The other tabs
                                // get just the shared view model.
                                StationMapScreen(factory,vm,locationSource,openSite,navigateToManySites)
                            }
                            composable(StationRoute.PeakTimeChart.route) {
                                PeakTimeChartScreen(vm)
                            }
                        }
                    )
                    // System back runs the same callback as the top bar's navigation icon, so both
                    // exits take one path.
                    BackHandler {
                        homeNavigationFunction()
                    }
                }
            }
        }
    )
}
