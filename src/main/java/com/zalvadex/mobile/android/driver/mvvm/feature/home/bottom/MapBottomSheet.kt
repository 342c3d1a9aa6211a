/*
 * Shows a bottom sheet whose content is a nested navigation graph that follows the map view
 * model's sheet mode. Each change of bottomSheetMode navigates the local controller to that mode's
 * label. A site tap runs MapBottomSheetOpenSite in a coroutine, which may call the charger view
 * model before it navigates. While the charger view model reports loading, a progress animation is
 * drawn over the graph.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.launch

@Composable
fun MapBottomSheet(
    siteListItems: LazyPagingItems<Site>,
    vm: SiteMapVM,
    homeUiState: HomePageVM.HomeUiState,
    viewModelFactory: ViewModelFactory,
    openStationScreen: (Long) -> Unit,
    hideBottomSheet: () -> Unit,
    hideBottomSheetInstantly: () -> Unit
) {
    // The controller belongs to this sheet, so its back stack is separate from screen-level
    // navigation. It is shared by the graph builder, the mode effect and the site-opening handler.
    val controller = rememberNavController()
    val scope = rememberCoroutineScope()
    // viewModel() scopes both view models to the current ViewModelStoreOwner, so recompositions
    // get the same instances back from the shared factory.
    val homeChargerVm: HomeChargerVM = viewModel(factory = viewModelFactory)
    val favoriteVm: FavoriteVM = viewModel(factory = viewModelFactory)
    val bottomSheetMode by vm.bottomSheetModeState.collectAsState()
    val isLoading by homeChargerVm.loadingFlow.collectAsState()
    val context = LocalContext.current

    // Keyed on the mode, this runs once on entry and again only when the mode changes. The first
    // run moves the graph off its "empty" start destination.
    LaunchedEffect(bottomSheetMode) {
        controller.navigate(bottomSheetMode.label)
    }

    // open() suspends, so each tap launches it in the composition's scope. That job is cancelled
    // when this composable leaves composition.
    val openSite: (Site) -> Unit = { site: Site ->
        scope.launch {
            MapBottomSheetOpenSite(
                site,
                homeChargerVm,
                context,
                openStationScreen,
                controller,
            ).open()
        }
    }

    androidx.compose.foundation.layout.Box(Modifier.fillMaxSize()) {
        // zIndex 100 keeps the overlay above the NavHost, which comes later in the same Box and
        // would otherwise draw on top.
        if (isLoading)
            androidx.compose.foundation.layout.Box(
                Modifier
                    .fillMaxSize()
                    .zIndex(100f)
            ) {
            com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress(
                Modifier
                    .size(60.dp)
                    .align(Alignment.Center)
            )
            }
        // Transitions are disabled, so a mode change swaps the content at once. SiteListNavGraph
        // returns a function that is applied to this NavGraphBuilder to register the routes.
        androidx.navigation.compose.NavHost(
            navController = controller,
            startDestination = "empty",
            modifier = Modifier.fillMaxSize(),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            builder = {
                SiteListNavGraph(
                    siteListItems,
                    homeUiState,
                    favoriteVm,
                    hideBottomSheet,
                    openSite,
                    viewModelFactory,
                    openStationScreen,
                    controller,
                    hideBottomSheetInstantly,
                )(this)
            }
        )
    }
}
