/*
 * Shows a full-screen vertical list of sites for one SiteStateType (favorite, nearest or recent).
 * The type picks which view-model flow feeds the list, which title is shown and what the reload
 * button runs. For the nearest type the screen also shows a row of quick filter chips that
 * collapses with the app bar scroll offset, plus a modal bottom sheet for editing multi-choice or
 * all filters. Applying a filter hides the sheet, clears filterType, logs analytics and pushes the
 * change into NearestPageVM. The list itself fades between loading placeholders, site cards and an
 * error view with a retry button.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.zalvadex.mobile.libraries.compose.ui.view.site.IconWithLabel
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ChargerAvailableQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.DialogQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.SingleChoiceQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet.AllFiltersScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet.MultiChoiceFilterBottomScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChip
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton
import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteListSection
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import kotlinx.coroutines.launch

/**
 * Collects several flows at once: the favorite state from FavoriteVM, the nearest and recent flows
 * from HomePageVM, and the filters and site list from NearestPageVM. It then renders only the one
 * selected by type. NearestPageVM is obtained through the factory on every call, even when type is
 * FAVORITE or RECENT and nothing from it is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerticalSiteTypeListScreen(type: SiteStateType, factory: ViewModelFactory, vm: HomePageVM, favoriteVM: FavoriteVM, onSiteClick: (Site) -> Unit,
    onNavigateBack: () -> Unit) {
    // Holds the coroutines launched from click callbacks, such as hiding the sheet or toggling a
    // favorite. These are suspend calls, and a plain lambda cannot run them directly.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val state by favoriteVM.readOnlyState.collectAsState()
    val nearestSitesState by vm.nearestSitesFlow.collectAsState()
    val recentSitesState by vm.recentSitesFlow.collectAsState()

    // viewModel(factory) returns the instance held by the current ViewModelStoreOwner. Repeated
    // compositions therefore share one NearestPageVM with its filter and list state.
    val nearestVM: NearestPageVM = viewModel(factory = factory)
    val quickFilters by nearestVM.filters.collectAsState()
    val listFlow by nearestVM.siteList.collectAsState()

    // The scroll behavior is wired into the layout only for the nearest type. There its height
    // offset drives the collapsing filter row.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // Exhaustive over the three types, so adding a SiteStateType fails to compile here until it is
    // mapped. NEAREST reads NearestPageVM's filtered list, not HomePageVM's nearest flow; that
    // flow is used only to seed the view model below.
    val siteListState: SiteListState = when (type) {
        SiteStateType.FAVORITE -> state
        SiteStateType.NEAREST -> listFlow
        SiteStateType.RECENT -> recentSitesState
    }

    if (type == SiteStateType.NEAREST) {
        // The Unit key makes this run once each time the screen enters composition. It copies the
        // HomePageVM nearest list into NearestPageVM as a success result, so a Loading or Error
        // state there becomes an empty list. Later changes to nearestSitesState do not re-run it.
        // The favorite set is read once, at that moment.
        LaunchedEffect(Unit) {
            nearestVM.siteListState.value = SiteListState.fromResult(
                NotNullResult.Success((nearestSitesState as? SiteListState.Data)?.items ?: emptyList()),
                SiteStateType.NEAREST,
                (nearestVM.favoriteSitesService as FavoriteSitesServiceImpl).favoriteSites.value
            )
        }
    }

    val verticalTitle = when (type) {
        SiteStateType.FAVORITE -> stringResource(R.string.favorite_sites_title)
        SiteStateType.NEAREST -> stringResource(R.string.nearest_sites_title)
        SiteStateType.RECENT -> stringResource(R.string.recent_sites_title)
    }

    // Each branch returns a lambda rather than calling it, and the result is only invoked by the
    // reload button in the Error state. Favorites are refreshed through the companion function,
    // nearest resets its filters, and recent asks HomePageVM to refresh.
    val retry: () -> Unit = when (type) {
        SiteStateType.FAVORITE -> {
            {
                FavoriteVM.refreshFromAuth(favoriteVM)
            }
        }

        SiteStateType.NEAREST -> {
            {
                nearestVM.resetFilters()
            }
        }

        SiteStateType.RECENT -> {
            {
                vm.refreshRecent()
            }
        }
    }
    // Null means the filter sheet is closed; a value picks what the sheet shows. A
    // DialogQuickFilter chip sets it, and a dismiss, apply or reset clears it.
    var filterType by remember { mutableStateOf<FilterScreenType?>(null) }
    if (type == SiteStateType.NEAREST) {
        // skipPartiallyExpanded makes show() go straight to the fully expanded sheet, with no
        // half-height stop.
        val mSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        if (filterType != null) {
            // This effect sits inside the non-null branch. It leaves composition when filterType
            // becomes null and starts again the next time a chip sets it, so every opening
            // animates the sheet in.
            LaunchedEffect(Unit) {
                mSheetState.show()
            }

            ModalBottomSheet(
                onDismissRequest = {
                    filterType = null
                },
                sheetState = mSheetState,
                containerColor = colorResource(id = R.color.bottom_sheet_container),
                dragHandle = {}
            ) {
                // The first two screen types open a multi-choice sheet, the third the full filter sheet
                when (filterType) {
                    FilterScreenType.CONNECTOR_TYPE, FilterScreenType.CHARGER_SPEEDS -> {
                        // When findMultiChoiceFilter returns null, the sheet opens with no
                        // content. The !! is only reached inside this branch, where filterType was
                        // just matched to a non-null value.
                        nearestVM.findMultiChoiceFilter(filterType!!)?.let { filter ->
                            MultiChoiceFilterBottomScreen(
                                filter,
                                nearestVM.serviceProviderManager,
                                nearestVM.configManager,
                                nearestVM.driverPreferencesService,
                                onApplyClicked = { appliedFilter ->
                                    scope.launch {
                                        // hide() suspends until the slide-out animation finishes.
                                        // Only after that is filterType cleared, so the sheet
                                        // leaves composition after it is off screen rather than
                                        // vanishing mid-animation. The filter update and the
                                        // analytics log follow in that order.
                                        mSheetState.hide()
                                        filterType = null
                                        nearestVM.updateMultiSelectFilter(appliedFilter)
                                        AnalyticsUtil.instance?.logQuickFilter(
                                            appliedFilter.title,
                                            appliedFilter.joinSelectedValues(),
                                            DrAnalyticPage.home
                                        )
                                    }
                                }
                            )
                        }
                    }

                    // A null allFilter likewise leaves the sheet open with no content until it is
                    // dismissed.
                    FilterScreenType.ALL -> {
                        nearestVM.allFilter?.let { filter ->
                            AllFiltersScreen(
                                filter,
                                nearestVM.serviceProviderManager,
                                nearestVM.configManager,
                                nearestVM.driverPreferencesService,
                                nearestVM.billingPlansService,
                                onApplyClicked = { appliedFilter ->
                                    scope.launch {
                                        mSheetState.hide()
                                        filterType = null
                                        // Apply and reset go down the same path. They differ only
                                        // in the boolean passed to logAllFiltersAction: false for
                                        // apply, true for reset. In both, the analytics state is
                                        // built and logged before NearestPageVM receives the
                                        // filter.
                                        AnalyticsUtil.instance?.logAllFiltersAction(
                                            (appliedFilter as AllQuickFilter).buildAnalyticsState(),
                                            false,
                                            DrAnalyticPage.home
                                        )
                                        nearestVM.updateAllSelectFilter(appliedFilter as AllQuickFilter)
                                    }
                                },
                                onResetClicked = { appliedFilter ->
                                    scope.launch {
                                        mSheetState.hide()
                                        filterType = null
                                        AnalyticsUtil.instance?.logAllFiltersAction(
                                            (appliedFilter as AllQuickFilter).buildAnalyticsState(),
                                            true,
                                            DrAnalyticPage.home
                                        )
                                        nearestVM.updateAllSelectFilter(appliedFilter as AllQuickFilter)
                                    }
                                }
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    Scaffold(topBar = {
        PrimaryTopBar(
            verticalTitle,
            onNavigationClick = onNavigateBack
        )
    }) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.container_background), RectangleShape)
                .let { if (type == SiteStateType.NEAREST) it.nestedScroll(scrollBehavior.nestedScrollConnection) else it },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // For non-nearest types there is no filter row. Its 54dp height is instead reused as
            // vertical padding for the empty and error views; for nearest that padding is 0dp.
            val filterRowHeight = 54.dp
            val listVerticalPadding = if (type == SiteStateType.NEAREST) 0.dp else filterRowHeight
            if (type == SiteStateType.NEAREST) {
                // The filter row collapses together with the top app bar scroll offset
                val heightOffsetLimit = -with(LocalDensity.current) { filterRowHeight.toPx() }
                // SideEffect runs after every successful composition. It keeps the limit on the
                // shared scroll state in step with the current density.
                SideEffect {
                    scrollBehavior.state.heightOffsetLimit = heightOffsetLimit
                }
                // The height is the negative offset plus 54dp, so the row shrinks as the list
                // scrolls up. At density 2.0, an offset of -54px is -27dp and leaves a 27dp row;
                // at the -108px limit the row is 0dp. zIndex(1f) draws the row above the list.
                LazyRow(
                    modifier = Modifier
                        .height(with(LocalDensity.current) { scrollBehavior.state.heightOffset.toDp() } + filterRowHeight)
                        .zIndex(1f)
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    // Outer chips get 20dp at the screen edges and inner gaps get 3dp per side.
                    // With three chips, the first has 20/3, the middle 3/3 and the last 3/20. A
                    // single chip gets 20dp on both sides.
                    itemsIndexed(quickFilters) { index, filter ->
                        ZalvadexChip(
                            Modifier.padding(
                                start = if (index == 0) 20.dp else 3.dp,
                                end = if (index == quickFilters.lastIndex) 20.dp else 3.dp
                            ),
                            filter.getLabel(context),
                            filter.iconRes,
                            filter.selectedIconRes,
                            null,
                            filter.count,
                            filter.isSelected,
                            filter is ChargerAvailableQuickFilter,
                            true
                        ) { checked ->
                            if (filter is SingleChoiceQuickFilter) {
                                // SingleChoiceQuickFilter chips toggle in place and are logged
                                // with the checked value. DialogQuickFilter chips only open the
                                // sheet for their screenType. Any other filter type ignores the
                                // click.
                                AnalyticsUtil.instance?.logQuickFilter(filter.title, checked.toString(), DrAnalyticPage.home)
                                nearestVM.updateCheckableQuickFilter(filter, checked)
                            } else if (filter is DialogQuickFilter) {
                                filterType = filter.screenType
                            }
                        }
                    }
                }
            }
            // The transition targets siteListState, so a fade runs whenever the selected state
            // changes value, for example from Loading to Data.
            AnimatedContent(siteListState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "staticSiteList",
                content = { listState ->
                    when (listState) {
                        is SiteListState.Loading ->
                            LazyColumn {
                                // Shows two empty cards as placeholders. The first gets 16dp on
                                // top unless the filter row is above it, and the second gets 16dp
                                // at the bottom; all other gaps are 8dp.
                                items(2) { index ->
                                    ZalvadexClickableCard(
                                        Modifier
                                            .padding(start = 20.dp, end = 20.dp)
                                            .fillMaxWidth()
                                            .padding(
                                                top = if (index == 0 && type != SiteStateType.NEAREST) 16.dp else 8.dp,
                                                bottom = if (index == 1) 16.dp else 8.dp
                                            )
                                    ) {}
                                }
                            }

                        is SiteListState.Data -> {
                            // An empty list shows the icon and label from the Data state. The
                            // LazyColumn below is still composed, just with zero items.
                            if (listState.items.isEmpty())
                                IconWithLabel(
                                    Modifier.padding(horizontal = 24.dp, vertical = listVerticalPadding),
                                    listState.getEmptyIconRes(),
                                    listState.getEmptyTextRes(),
                                )
                            LazyColumn(modifier = Modifier.fillMaxSize()) {
                                items(listState.items.size) { index ->
                                    val site = listState.items[index]
                                    // The counter is remembered per item slot and is only bumped
                                    // when a favorite change fails.
                                    var favoriteRevision by remember { mutableStateOf(0) }
                                    // Changing the key discards all state remembered inside
                                    // SiteCard. The card is then rebuilt from the site object,
                                    // which picks up the reverted isFavorite flag.
                                    key(favoriteRevision) {
                                    SiteCard(
                                        Modifier
                                            .fillMaxSize()
                                            .padding(start = 20.dp, end = 20.dp)
                                            .fillMaxWidth()
                                            .padding(
                                                top = if (index == 0 && type != SiteStateType.NEAREST) 16.dp else 8.dp,
                                                bottom = if (index == listState.items.size - 1) 16.dp else 8.dp
                                            ), site, (vm.locationService as AndroidLocationService).lastLocation, false, { selectedSite ->
                                            onSiteClick(selectedSite)
                                        }, { _, setFavorite ->
                                            scope.launch {
                                                // addOrRemoveFromFavorites returns a Boolean. On
                                                // false, the site's isFavorite flag is inverted and
                                                // the card is re-keyed so it redraws with that
                                                // value. On true, the toggle is logged with the
                                                // site's current isFavorite value and the site type
                                                // mapped to an analytics item.
                                                favoriteVM.addOrRemoveFromFavorites(setFavorite, site)
                                                    .run {
                                                        if (!this) {
                                                            site.isFavorite = !site.isFavorite
                                                            favoriteRevision++
                                                        } else {
                                                            AnalyticsUtil.instance?.logFavoriteToggle(
                                                                site.isFavorite,
                                                                DrAnalyticsItem.fromSiteType(type), DrAnalyticPage.sites_overlay
                                                            )
                                                        }
                                                    }
                                            }
                                        })
                                    }
                                }
                            }
                        }

                        is SiteListState.Error -> {
                            // Error view: an icon, the state's message and a reload button. It is
                            // padded by listVerticalPadding so that outside the nearest type it
                            // clears the space the filter row would take.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp, vertical = listVerticalPadding),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(painterResource(listState.getErrorIconRes()), null)
                                Text(
                                    text = stringResource(listState.messageRes!!),
                                    modifier = Modifier.padding(top = 2.dp),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                // Runs the retry lambda picked for this type above.
                                SecondaryTextButton(
                                    text = stringResource(R.string.home_reload),
                                    iconRes = R.drawable.ic_refresh,
                                    onClick = retry
                                )
                            }
                        }
                    }
                })
        }
    }
}

/**
 * Walks down the chain of ContextWrapper base contexts until it meets a ComponentActivity. It
 * returns null if the chain ends in a context that is neither a ComponentActivity nor a
 * ContextWrapper.
 */
fun Context.findActivity(): ComponentActivity? {
    return when (this) {
        is ComponentActivity -> {
            this
        }

        is ContextWrapper -> {
            baseContext.findActivity()
        }

        else -> {
            null
        }
    }
}
