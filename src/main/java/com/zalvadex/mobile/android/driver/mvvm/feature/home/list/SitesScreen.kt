/*
 * Shows a full-screen list of sites under a top bar carrying the site count and a back action. It
 * takes FindSiteListVM and FavoriteVM from the current ViewModelStoreOwner through the given
 * factory and collects the site paging flow. On first composition it narrows the list to the
 * passed ids, if any were given. Each loaded site becomes a SiteCard whose favorite toggle calls
 * FavoriteVM in a coroutine. On failure, the toggle reverts the flag and forces that card to be
 * rebuilt.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.launch

@Composable
fun SitesScreen(
    modifier: Modifier = Modifier,
    factory: ViewModelFactory,
    siteIds: LongArray = longArrayOf(),
    onSiteClick: (Site) -> Unit,
    onNavigateBack: () -> Unit,
) {

    // Both view models are scoped to this single owner, so they outlive recomposition and are
    // shared with other callers of the same owner; a missing owner throws IllegalStateException.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    val siteListVm: FindSiteListVM = viewModel(viewModelStoreOwner = viewModelStoreOwner, factory = factory)
    val favoritesVM: FavoriteVM = viewModel(viewModelStoreOwner = viewModelStoreOwner, factory = factory)

    val pagingDataSites = siteListVm.pagingData.collectAsLazyPagingItems()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Keyed on Unit, so this runs once when the screen enters composition and not again if siteIds
    // changes; an empty array leaves the view model's list untouched.
    LaunchedEffect(Unit) {
        if (siteIds.isNotEmpty()) {
            siteListVm.updateSiteIds(0, ids = siteIds.asList())
        }
    }

    // itemCount reflects the current paging snapshot, so the title count updates as pages load.
    Scaffold(topBar = {
        PrimaryTopBar(
            titleText = String.format(
                stringResource(R.string.activity_find_station_selection_sites_count),
                pagingDataSites.itemCount
            ),
            onNavigationClick = onNavigateBack
        )
    }, content = { innerPadding ->

            LazyColumn(
                modifier = modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                state = listState,
            ) {
                // Reading pagingDataSites[index] also signals the pager that this position was
                // accessed; a null entry renders nothing, so the slot stays empty until its site
                // arrives.
                items(pagingDataSites.itemCount) { index ->
                    pagingDataSites[index]?.let { site ->
                        var favoriteRevision by remember { mutableStateOf(0) }
                        // favoriteRevision is remembered per slot; bumping it changes the key,
                        // which disposes and recreates the SiteCard subtree so any state it
                        // remembered is rebuilt from the current site.isFavorite.
                        key(favoriteRevision) {
                        // Padding is 16dp above the first item and below the last, 8dp elsewhere,
                        // so adjacent cards sit 16dp apart (8 + 8); location casts the service to
                        // AndroidLocationService and throws ClassCastException for any other
                        // implementation.
                        SiteCard(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 20.dp, end = 20.dp)
                                .fillMaxWidth()
                                .padding(
                                    top = if (index == 0) 16.dp else 8.dp,
                                    bottom = if (index == pagingDataSites.itemCount - 1) 16.dp else 8.dp
                                ),
                            site = site,
                            location = (siteListVm.locationService as AndroidLocationService).lastLocation,
                            onFavClick = remember(scope, favoritesVM, site) {
                                { _: Site, isFavorite: Boolean ->
                                    scope.launch {
                                        // The callback is remembered per scope, view model and
                                        // site, so a different site object gets a fresh lambda;
                                        // true leaves the toggled flag as it is.
                                        if (!favoritesVM.addOrRemoveFromFavorites(isFavorite, site)) {
                                            // revert favorite state
                                            site.isFavorite = !site.isFavorite
                                            // Runs inside the coroutine after the call returns, so
                                            // the card is recreated only once the failure is
                                            // known.
                                            favoriteRevision++
                                        }
                                    }
                                }
                            },
                            onSiteClick = onSiteClick
                        )
                        }
                    }
                }

        }
    }

    )
}
