/*
 * Builds the home screen: HomeScreen gets HomePageVM and SearchVM from the given factory, collects
 * their flows as Compose state, and hands that state and one NavHostController to a Scaffold. The
 * Scaffold's top bar, bottom bar and content are thin wrappers that build HomeScreenToolbar,
 * HomeScreenContent and HomeScreenSurface and draw them. The showSearchBar state is shared by the
 * top bar, the content and the animated SearchScreen overlay, and a keyboard effect follows it. A
 * search result that is not the initial one resets vm.reloadCounter and navigates to "MapScreen".
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState
import com.zalvadex.mobile.libraries.model.app.banner.BannersState
import com.zalvadex.mobile.libraries.model.app.site.Site
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

@Composable
fun HomeScreen(
    activity: FragmentActivity?,
    factory: ViewModelFactory?,
    locationSource: MapLocationSource,
    sharedScopeVM: MainActivityController?,
    onSiteClick: (Site) -> Unit,
    onFavViewAllClick: () -> Unit,
    onNearestViewAllClick: () -> Unit,
    onRecentViewAllClick: () -> Unit,
    openStationScreen: (Long) -> Unit,
    onProfileMenuItemClick: (MenuItem) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val vm = viewModel<HomePageVM>(factory = factory)
    val searchVM: SearchVM = viewModel(factory = factory)
    // One remembered controller is passed to the top bar, bottom bar and content, so all three act
    // on the same back stack, and it survives recomposition.
    val navController = rememberNavController()
    val searchVMUiState = searchVM.searchResult.collectAsState()
    val bottomBarState = vm.initialsFlow.collectAsState()
    val sessionState = vm.chargingSessionManager.socketStateFlow.collectAsState()
    val context = LocalContext.current
    // Reading .value here means HomeScreen recomposes on every homeUiStateFlow emission, and the
    // bottom bar gets a plain snapshot of the banners rather than a State.
    val bannersState =
        vm.homeUiStateFlow.collectAsState().value.bannersState


    // HomeScreen only creates this flag and passes it to HomeContent as isMapReCenterVisible.
    val isFullScreenMap = remember {
        mutableStateOf(false)
    }

    // Switches the content to the full-screen map
    val actionTurnFullMapModeOn: () -> Unit = remember(vm, navController, HomeRoute.Map) {
        { navController.navigate(HomeRoute.Map.routeName) }
    }

    // Load initials in HomeScreen
    LaunchedEffect(Unit) {
        // repeatOnLifecycle runs the block each time the screen reaches RESUMED and cancels it
        // when the screen drops below that state, so the initials are fetched again on every
        // return to the foreground.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            vm.updateInitials()
        }
    }

    // Open the map screen once a search result is available
    LaunchedEffect(searchVMUiState.value) {
        // The effect is keyed on the whole result value, so each new result object reruns it, and
        // results still flagged isInitialSearch are skipped.
        if (!searchVMUiState.value.isInitialSearch) {
            vm.reloadCounter.intValue = 0
            navController.navigate("MapScreen") {
                // Popping up to the start destination without inclusive keeps the start route but
                // removes anything above it, so repeated searches do not stack map entries.
                popUpTo(navController.graph.startDestinationId)
            }
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val showSearchBar = remember { mutableStateOf(false) }

    // Keyed on the boolean, so it runs once per toggle. If there is no keyboard controller,
    // nothing happens.
    LaunchedEffect(key1 = showSearchBar.value) {
        if (showSearchBar.value) {
            keyboardController?.show()
        } else {
            keyboardController?.hide()
        }
    }

    // The Scaffold is emitted after this Column and would be drawn over it; zIndex 1 lifts the
    // search overlay above the Scaffold's default of 0.
    Column(modifier = Modifier.zIndex(1f)) {
        // A damping ratio of 0.75 is below 1, so the spring overshoots slightly, and a stiffness
        // of 50 is very low, so the open and close motion is slow. The same spec drives both enter
        // and exit.
        val spec = spring<IntSize>(dampingRatio = 0.75f, stiffness = 50f)

        AnimatedVisibility(
            visible = showSearchBar.value,
            enter = expandVertically(
                animationSpec = spec,
                expandFrom = Alignment.Bottom
            ),
            exit = shrinkVertically(
                animationSpec = spec,
                shrinkTowards = Alignment.Bottom
            )
        ) {
            // SearchScreen is composed only while the bar is visible, so factory must be non-null
            // by then. The last callback sets showSearchBar to false, which both starts the exit
            // animation and hides the keyboard through the effect above.
            SearchScreen(
                factory!!,
                { onSiteClick(it) },
                { openStationScreen(it) },
                { showSearchBar.value = false })
        }
    }

    // The padding the Scaffold computes for its bars is forwarded to HomeContent so the routes are
    // not drawn under them.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HomeTopBar(
                homeVM = vm,
                sharedScopeVM = sharedScopeVM,
                navController = navController,
                searchVM = searchVM,
                showSearchBar = showSearchBar
            )
        },
        bottomBar = {
            HomeBottomBar(
                vm = vm,
                sessionState = sessionState,
                navHostController = navController,
                ctx = context,
                bannersState = bannersState,
                bottomBarState = bottomBarState
            )
        },
        content = { contentPadding ->
            HomeContent(
                navController = navController,
                activity = activity,
                factory = factory,
                sharedScopeVM = sharedScopeVM,
                onFavViewAllClick,
                onSiteClick,
                onNearestViewAllClick,
                onRecentViewAllClick,
                locationSource,
                openStationScreen,
                actionTurnFullMapModeOn = actionTurnFullMapModeOn,
                onProfileMenuItemClick,
                sessionState = sessionState,
                isMapReCenterVisible = isFullScreenMap,
                showSearchBar = showSearchBar,
                contentPadding = contentPadding
            )
        }
    )
}

/**
 * The home toolbar: QR scan and search actions.
 */
@Composable
internal fun HomeTopBar(
    homeVM: HomePageVM,
    sharedScopeVM: MainActivityController?,
    navController: NavHostController,
    searchVM: SearchVM,
    showSearchBar: MutableState<Boolean>,
) {
    // sharedScopeVM must be non-null here. A new HomeScreenToolbar is built on each recomposition
    // and its result is called with invoke().
    HomeScreenToolbar(homeVM, sharedScopeVM!!, navController, searchVM, showSearchBar).invoke()
}

/**
 * The charging indication above the bottom navigation of the home routes.
 */
@Composable
fun HomeBottomBar(
    vm: HomePageVM,
    sessionState: State<ChargingSocketState?>,
    navHostController: NavHostController,
    ctx: Context,
    bannersState: BannersState,
    bottomBarState: State<String?>,
) {
    // A new HomeScreenContent is built on each recomposition and drawn through its Content() call.
    HomeScreenContent(vm, sessionState, navHostController, ctx, bannersState, bottomBarState).Content()
}

/**
 * The home routes (map, landing list, profile) inside the scaffold's padding.
 */
@Composable
fun HomeContent(
    navController: NavHostController,
    activity: FragmentActivity?,
    factory: ViewModelFactory?,
    sharedScopeVM: MainActivityController?,
    onFavViewAllClick: () -> Unit,
    onSiteClick: (Site) -> Unit,
    onNearestViewAllClick: () -> Unit,
    onRecentViewAllClick: () -> Unit,
    locationSource: MapLocationSource,
    openStationScreen: (Long) -> Unit,
    actionTurnFullMapModeOn: () -> Unit,
    onProfileMenuItemClick: (MenuItem) -> Unit,
    sessionState: State<ChargingSocketState?>,
    isMapReCenterVisible: MutableState<Boolean>,
    showSearchBar: MutableState<Boolean>,
    contentPadding: PaddingValues,
) {
    // This state is remembered per HomeContent, starts as false, and is handed only to
    // HomeScreenSurface.
    val chargingIndicationShown = remember { mutableStateOf(false) }
    // The positional order differs from HomeContent's parameters (nearest before favourites). The
    // casts throw ClassCastException if the surface passes a value of another type to these
    // callbacks.
    HomeScreenSurface(
        navController, activity, factory, sharedScopeVM,
        onNearestViewAllClick, onFavViewAllClick, onRecentViewAllClick, { onSiteClick(it as Site) },
        locationSource, { openStationScreen(it as Long) },
        actionTurnFullMapModeOn, { onProfileMenuItemClick(it as MenuItem) },
        sessionState, chargingIndicationShown, isMapReCenterVisible,
    ).invoke(contentPadding)
}
