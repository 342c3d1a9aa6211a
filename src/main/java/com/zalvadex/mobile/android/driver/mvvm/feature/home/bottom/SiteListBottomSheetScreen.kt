/*
 * Renders the bottom-sheet list of sites. SiteListBottomSheetScreen draws a collapse button above
 * a lazy list fed by paging items. Each loaded site goes to DisplaySiteItem, which keeps a local
 * favorite flag and builds the navigate, favorite and click callbacks it passes to
 * SiteCardContent. Favorite taps go through FavoriteToggleAction, which inverts the local flag
 * only when addOrRemoveFromFavorites returns false.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.foundation.lazy.LazyItemScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.view.site.IconWithLabel
import driver.ui.site.NavigateToSiteAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteCardContent
import com.zalvadex.mobile.libraries.model.app.site.Site

import kotlinx.coroutines.launch

@Composable
fun DisplaySiteItem(
    modifier: Modifier,
    site: Site,
    vm: FavoriteVM,
    homeUiState: HomePageVM.HomeUiState,
    onSiteClick: ((Site) -> Unit)?
) {
    // The scope belongs to this item's composition, so a favorite toggle or click launched here is
    // cancelled once the item leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keyed on site.isFavorite, so a new value arriving on the site replaces the local flag, while
    // recompositions with the same value keep it.
    val isFavorite = remember(site.isFavorite) { mutableStateOf(site.isFavorite) }

    // Rebuilt only when the context or site changes, so the card gets the same lambda across
    // recompositions; the trailing Unit makes the lambda return Unit whatever invoke returns.
    val onNavigateClick: () -> Unit = remember(context, site) {
        { NavigateToSiteAction(context, site, 2).invoke(); Unit }
    }

    // Reading the value here makes this item recompose whenever the flag changes, so the card
    // always shows the current state.
    val favorite = isFavorite.value

    // The Boolean the card passes is ignored; FavoriteToggleAction reads isFavorite.value itself
    // when it starts, and that value is what the view model receives.
    val onFavoriteClick: (Boolean) -> Unit = remember(isFavorite, scope, vm, site) {
        { _ ->
            scope.launch {
                FavoriteToggleAction(isFavorite, vm, site).run()
            }
        }
    }

    // The click callback runs inside a coroutine on the item's scope rather than directly in the
    // click handler, so it is skipped if that scope is cancelled first.
    val onItemClick: () -> Unit = remember(onSiteClick, scope, site) {
        {
            scope.launch {
                SiteClickAction(onSiteClick, site).run()
            }
        }
    }

    // Arguments are positional, so their order must match SiteCardContent's parameter list; the
    // distance reference point is the home UI state's last location, not a field of the site.
    SiteCardContent(
        modifier,
        site.siteRating,
        site.ratingVoteCount,
        site.siteName,
        site.siteAddress,
        site.siteLocation,
        homeUiState.lastLocation,
        site.showFavoriteButton,
        site.socketsGroup,
        onNavigateClick,
        favorite,
        onFavoriteClick,
        true,
        site.isHomeAccessLevel(),
        onItemClick
    )
}

/**
 * An index whose page is not loaded yet gives null and renders nothing. Indexing the paging items
 * is also what lets paging load further pages as the user scrolls.
 */
@Composable
fun SiteListBottomSheetScreen(
    siteListItems: LazyPagingItems<Site>,
    homeUiState: HomePageVM.HomeUiState,
    vm: FavoriteVM,
    hideBottomSheet: () -> Unit,
    openSite: (Site) -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxSize()) {
        IconButton(
            onClick = hideBottomSheet,
            modifier = Modifier.padding(start = 4.dp),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = Color(80, 80, 93)
            )
        ) { Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null) }

        LazyColumn(
            modifier = Modifier.fillMaxSize(), state = listState
        ) {
            // The outer edges get 16dp and inner edges 8dp, so two neighbours sit 16dp apart
            // around the divider. With three items the paddings are 16/8, 8/8 and 8/16, and a
            // single item gets 16 on both sides.
            items(siteListItems.itemCount) { index ->
                siteListItems[index]?.let { site ->
                    val modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = if (index == 0) {
                                16.dp
                            } else {
                                8.dp
                            },
                            bottom = if (index == siteListItems.itemCount - 1) {
                                16.dp
                            } else {
                                8.dp
                            }
                        )

                    // Wrapping openSite in remember gives each item a stable onSiteClick until
                    // openSite itself changes.
                    DisplaySiteItem(
                        modifier, site, vm, homeUiState, onSiteClick = remember(openSite) {
                            { openSite(it) }
                        }
                    )

                    // The divider goes only between items, so nothing is drawn after the last one.
                    if (index != siteListItems.itemCount - 1) {
                        HorizontalDivider(
                            modifier = Modifier.fillMaxWidth(),
                            thickness = 1.dp
                        )
                    }
                }
            }
        }
    }
}

/**
 * The same down-arrow icon as the collapse button, held as a composable lambda with no content
 * description.
 */
internal val arrowDownIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null
    )
}

/**
 * The LazyItemScope receiver means this can only be used as item content inside a lazy list; it
 * shows the no-favorites drawable with its string resource.
 */
internal val noFavoritesContent: @Composable LazyItemScope.() -> Unit = {
    IconWithLabel(
        icon = R.drawable.ic_no_favorites,
        label = R.string.landing_page_no_favorites
    )
}
