/*
 * Shows the map screen's bottom sheet of sites as a horizontally snapping row of cards. It falls
 * back to an empty-results panel, an error panel with retry, an offline panel or a spinner,
 * depending on the map UI state and the paging load state. MapSiteHorizontalList picks the branch
 * and hands the row to BottomSheetSiteCardPageView. That row wraps each paged Site in the local
 * SiteCard overload, which forwards to the library SiteCard. A favorite tap is flipped on the Site
 * at once and reverted if the favorite VM reports failure. A LaunchedEffect syncs in both
 * directions: a selected index scrolls the row, and a finished swipe tells the map which site now
 * leads.
 */
@file:JvmName("MapSiteHorizontalListKt")

package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import android.content.Context
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import com.zalvadex.mobile.android.driver.mvvm.feature.home.landingpage.navigateToSite
import com.zalvadex.mobile.libraries.compose.ui.view.BottomSheetCardErrorView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.core.utils.dpToPixels
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.libraries.compose.ui.view.BottomSheetProgressView
import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteCard
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * horizontalPadding is the fraction of the parent width given to each card, so 0.92f leaves part
 * of the next card visible.
 */
@Composable
fun BottomSheetSiteCardPageView(
    modifier: Modifier,
    listState: LazyListState,
    siteList: LazyPagingItems<Site>,
    context: Context,
    siteListVm: FindSiteListVM,
    favoriteVm: FavoriteVM,
    scope: CoroutineScope,
    horizontalPadding: Float,
    openSiteClick: (Site) -> Unit
) {

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // Reading siteList[index] through LazyPagingItems is what lets paging load further pages;
        // a null result means that slot's page is not loaded yet.
        items(siteList.itemCount) { index ->
            val site = siteList[index]
            if (site != null) {
                // The remembered revision lives per item slot; bumping it changes the key below,
                // so SiteCard is rebuilt and its remember(site.isFavorite) picks up the reverted
                // flag, which a plain field write alone would not recompose.
                var favoriteRevision by remember { mutableStateOf(0) }
                key(favoriteRevision) {
                // The first card gets 20dp at the start and the last gets 20dp at the end; inner
                // edges get 6dp each, so neighbouring cards sit 12dp apart.
                SiteCard(
                    modifier = Modifier
                        .fillParentMaxWidth(horizontalPadding)
                        .padding(
                            start = if (index == 0) 20.dp else 6.dp,
                            top = 0.dp,
                            end = if (index == siteList.itemCount - 1) 20.dp else 6.dp,
                            bottom = 20.dp
                        ),
                    site = site,
                    location = (siteListVm.locationService as AndroidLocationService).lastLocation,
                    showFavoriteOnly = false,
                    onSiteClick = { openSiteClick(site) },
                    onFavClick = { clickedSite, isFavorite ->
                        scope.launch {
                            // isFavorite is the value already flipped by SiteCard's click handler,
                            // and a false result is treated as a failed request.
                            val res = favoriteVm.addOrRemoveFromFavorites(isFavorite, clickedSite)
                            // revert the optimistic toggle when the request failed
                            if (!res) {
                                // Undoes the flip that SiteCard wrote onto the shared Site object;
                                // analytics is logged only on the success path, with the new
                                // state.
                                clickedSite.isFavorite = !clickedSite.isFavorite
                                favoriteRevision++
                            } else
                                AnalyticsUtil.instance?.logFavoriteToggle(
                                    clickedSite.isFavorite,
                                    DrAnalyticsItem.map_bottom_panel,
                                    DrAnalyticPage.map
                                )
                        }
                    })
                }

            } else {
                // The placeholder fills the full parent width, so an unloaded item still takes one
                // card slot.
                BottomSheetProgressView(modifier = Modifier.fillParentMaxWidth())
            }
        }
    }
}

/**
 * Adapts a Site to the library SiteCard; showFavoriteOnly is passed through as isCompact.
 */
@Composable
fun SiteCard(
    modifier: Modifier,
    site: Site,
    location: LocationDto?,
    showFavoriteOnly: Boolean = true,
    onSiteClick: (Site) -> Unit,
    onFavClick: (Site, Boolean) -> Unit,
) {
    val context = LocalContext.current

    // Local state is keyed on site.isFavorite, so a new model value resets it. For example, with
    // the flag false a tap sets the state to true, writes true into site.isFavorite and calls
    // onFavClick(site, true).
    var isFavoriteState by remember(site.isFavorite) { mutableStateOf(site.isFavorite) }
    SiteCard(
        modifier = modifier,
        rating = site.siteRating,
        label = site.siteName,
        address = site.siteAddress,
        location = site.siteLocation,
        userLocation = location,
        showFavorite = site.showFavoriteButton,
        socketGroups = site.socketsGroup,
        onNavigateClick = { navigateToSite(context, site) },
        isFavorite = isFavoriteState,
        ratingCount = site.ratingVoteCount,
        onFavoriteClick = {
            isFavoriteState = !isFavoriteState
            site.isFavorite = isFavoriteState
            onFavClick(site, isFavoriteState)
        },
        isCompact = showFavoriteOnly,
        isHome = site.isHomeAccessLevel(),
        onClick = { onSiteClick(site) }
    )
}

/**
 * The branches below are checked in order and the first match wins, so errors are shown ahead of
 * the offline and loading states.
 */
@Composable
fun MapSiteHorizontalList(
    modifier: Modifier,
    listState: LazyListState,
    siteList: LazyPagingItems<Site>,
    siteListVm: FindSiteListVM,
    siteMapVm: SiteMapVM,
    favoriteVm: FavoriteVM,
    showContent:Boolean,
    openSiteClick: (Site) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val uiState by siteMapVm.uiStateFlow.collectAsState()
    // A non-null value here is a request from outside the row to scroll to that index; the effect
    // at the end consumes it.
    val selectedIndexState = siteListVm.selectedIndexState.collectAsState()

    // This is loading when the map has items but the paging refresh is still in flight, or when
    // the map state is Loading while siteMapVm.progressVisible is false.
    val isLoading =
        remember(uiState, siteList.loadState) {
            (uiState.items.isNotEmpty() && siteList.loadState.refresh is LoadState.Loading)
                    || (uiState is MapUiState.Loading && !siteMapVm.progressVisible.value )
        }
    // This is empty when the map reports items but the paging refresh finished with zero results.
    val isEmpty =
        remember(uiState, siteList.loadState) {
            uiState.items.isNotEmpty() && siteList.itemCount == 0 && siteList.loadState.refresh !is LoadState.Loading
        }

    // A lone card takes the full width (1f); with two or more, each takes 92% so the next one
    // peeks in.
    val horizontalPadding : Float by remember(siteList.itemCount) {
        mutableStateOf(if (siteList.itemCount == 1) 1f else 0.92f)
    }
    // This is converted to pixels because animateScrollToItem takes its offset in pixels.
    val screenWidth = dpToPixels(LocalConfiguration.current.screenWidthDp, context)
    // This panel covers zero items while not loading and while isEmpty is false, such as when the
    // map itself has no items.
    if (!isEmpty && siteList.itemCount == 0 && !isLoading) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetCardErrorView(
                modifier = Modifier.fillMaxWidth(),
                titleRes = R.string.map_no_results_in_this_area,
                messageRes = R.string.map_try_search_other_area_or_change_filter,
                iconRes = R.drawable.ic_search_big
            )
        }
    } else if (uiState is MapUiState.Error || siteList.loadState.refresh is LoadState.Error) {
        // This is reached on a map error or a paging refresh error; retry asks the map VM to
        // reload the visible region.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetCardErrorView(
                modifier = Modifier.fillMaxWidth(),
                titleRes = R.string.map_error_loading_map_data,
                messageRes = R.string.map_charging_cards_issue,
                iconRes = R.drawable.ic_error_filled,
                onRetry = { siteMapVm.refreshItemsInVisibleRegion() }
            )
        }
    } else if (!showContent) {
        // This offline panel appears only when nothing earlier matched and the caller passes
        // showContent as false.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetCardErrorView(
                modifier = Modifier.fillMaxWidth(),
                titleRes = R.string.map_look_like_you_offline,
                messageRes = R.string.map_check_internet_settings,
                iconRes = R.drawable.ic_wifi_off,
                onRetry = { siteMapVm.refreshItemsInVisibleRegion() }
            )
        }
    } else if (isLoading) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetProgressView()
        }
    } else if (siteList.itemCount > 0) {
        // The row is built only when there is at least one item; otherwise nothing is drawn.
        BottomSheetSiteCardPageView(
            modifier = modifier,
            listState = listState,
            siteList = siteList,
            context = context,
            siteListVm = siteListVm,
            favoriteVm = favoriteVm,
            scope = scope,
            horizontalPadding = horizontalPadding,
            openSiteClick = openSiteClick
        )
    }


    //Choose site in the list
    LaunchedEffect(listState.isScrollInProgress, siteList.itemCount, selectedIndexState.value) {
        // The effect restarts when scrolling starts or stops, when the item count changes, or when
        // the selection changes.
        if (selectedIndexState.value != null) {

            // A negative offset leaves the chosen card shifted inward so the previous card shows.
            // With a 1080px screen this gives -(43.2).toInt() = -43; index 0 uses 0 since nothing
            // precedes it.
            val padding = if (selectedIndexState.value!! > 0) {
                -(screenWidth * 0.04f).toInt()
            } else {
                0
            }

            listState.animateScrollToItem(
                selectedIndexState.value!!,
                padding
            )
            // Clearing the selection means the next run of the effect takes the swipe branch
            // instead of scrolling again.
            siteListVm.selectedIndex.value = null
        } else if (!listState.isScrollInProgress) {

            // Once scrolling stops, a first item that is partly scrolled past counts as the next
            // one. For example, first index 3 with offset 120 yields 4.
            val index = if (listState.firstVisibleItemScrollOffset > 0)
                listState.firstVisibleItemIndex + 1
            else listState.firstVisibleItemIndex

            // This is logged on every idle run without a selection, including runs caused only by
            // a change in item count.
            AnalyticsUtil.instance?.logMapSiteInteraction(DrAnalyticsItem.map_site_swipe)

            // The bounds check covers an index one past the end, for example when the last card is
            // partly scrolled; in that case no site id is taken.
            val site_id = if (index >= siteListVm.inBoundsPagingService.orderedIds.size || index < 0) {
                null
            } else {
                siteListVm.inBoundsPagingService.orderedIds[index]
            }
            // The map selection is updated only when the index maps to a known id in orderedIds.
            site_id?.let { siteMapVm.updateCurrentlySelectedItem(it) }
        }
    }
}
