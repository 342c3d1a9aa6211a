/*
 * Shows the search overlay, drawing its query, loading flag, filtered results and filter list from
 * SearchVM state flows so that each emission recomposes the screen. Typed text goes to the view
 * model through a CallbackDispatcher, and a submitted query goes through onSearch. A picked result
 * goes through resultClicked, and then the overlay closes. Site results are routed by
 * HomeChargerVM to either the site screen or a station screen. The filter row's height follows the
 * top-app-bar state's height offset, and tapping a chip replaces the view model's filter list with
 * a newly built one.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.AddressesSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.ChargersSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.ISearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.SitesSearchFilter
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChip
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSearchView
import com.zalvadex.mobile.libraries.compose.ui.basic.SearchResultRow
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLoadingIndicator
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.core.model.SearchResult
import app.dispatch.CallbackDispatcher
import androidx.compose.ui.platform.LocalContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    viewModelFactory: ViewModelFactory,
    openSiteScreen: (Site) -> Unit,
    openStationScreen: (Long) -> Unit,
    closeOverlay: () -> Unit
) {
    rememberCoroutineScope()

    val homeVM = viewModel<HomeChargerVM>(factory = viewModelFactory)
    // All three view models come from the same factory, and the viewModel call returns the
    // instance scoped to the current owner, so the screen shares its SearchVM with any other
    // caller in that scope.
    val vm = viewModel<SearchVM>(factory = viewModelFactory)
    val siteMapVM = viewModel<SiteMapVM>(factory = viewModelFactory)

    val loader by vm.searching.collectAsState()
    val query: String by vm.query.collectAsState()
    val results: List<AbstractPlaceDto> by vm.filteredSearchResult.collectAsState()
    val libraries: List<ISearchFilter<out AbstractPlaceDto>> by vm.filters.collectAsState()
    // Starts true so the search view opens focused; both the search view and each result row can
    // change it through onChangeFocus.
    val hasFocus = remember { mutableStateOf(true) }

    val onChangeFocus = remember { { focus: Boolean -> hasFocus.value = focus } }
    val context = LocalContext.current
    // A site with one station opens that station (or its only connector); a site with several
    // opens its charger list.
    val onOpenSite: (AbstractPlaceDto) -> Unit = { place ->
        val site = place as SiteListDataPlaceDto
        homeVM.handleOnSiteClick(site.siteId!!, context, { openSiteScreen(site.toSite()) }, openStationScreen)
    }
    // closeOverlay runs right after resultClicked returns, so the overlay closes after every
    // click, whichever callback resultClicked chooses.
    val onClickSearchResult = { place: AbstractPlaceDto ->
        vm.resultClicked(place, onOpenSite, openStationScreen)
        closeOverlay()
    }

    // Keyed on Unit, so the search is cleared once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect (Unit) {
        vm.clearSearch()
    }

    val appBarBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
        color = colorResource(R.color.component_background)
    ) {
        Column(
            Modifier
                .nestedScroll(appBarBehavior.nestedScrollConnection)
                .imePadding()
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val onQueryTextChange = { text: String -> CallbackDispatcher(vm, 7).invoke(text); Unit }
                // Submitting the text wraps it in a new SearchResult whose only field set here is
                // address, and it passes the same site and station callbacks as a click.
                val onRequestFilter = { text: String ->
                    vm.onSearch(SearchResult().apply { address = text }, onOpenSite, openStationScreen)
                }
                ZalvadexSearchView(
                    Modifier,
                    loader, query,
                    onQueryTextChange,
                    onRequestFilter,
                    emptyList(),
                    onClickSearchResult,
                    hasFocus.value, onChangeFocus,
                    onClose = closeOverlay)
            }
            val density = LocalDensity.current
            val filtersHeight = 46.dp
            // The value is negative because a collapsed offset is below zero; at a density of 2.0,
            // 46dp gives -92px.
            val heightOffsetLimit = -with(density) { filtersHeight.toPx() }
            // The filter row collapses by at most its own height while the content scrolls
            SideEffect {
                // SideEffect runs after every successful composition, so the limit is re-derived
                // whenever the density changes.
                appBarBehavior.state.heightOffsetLimit = heightOffsetLimit
            }
            Surface {
                // The height is the state's height offset in dp plus 46dp. The state keeps that
                // offset between heightOffsetLimit and 0, so the row ranges from 46dp at offset 0
                // down to 0dp at the limit.
                LazyRow(
                    modifier = Modifier
                        .height(with(density) { appBarBehavior.state.heightOffset.toDp() } + filtersHeight)
                        .fillMaxWidth()
                ) {
                    itemsIndexed(libraries) { idx: Int, el: ISearchFilter<out AbstractPlaceDto> ->
                        SearchFilterChip(idx, el, libraries, vm)
                    }
                }
            }
            val keyboardController = LocalSoftwareKeyboardController.current
            val scrollState: ScrollState = rememberScrollState()
            var prevScroll by remember { mutableStateOf(0) }
            // Hide the keyboard when the user scrolls the results down
            LaunchedEffect(scrollState.value) {
                // The keyboard is hidden only during a scroll in progress that moved the value
                // past its last seen value. Scrolling back up, or a change without a scroll in
                // progress, leaves it shown.
                if (scrollState.isScrollInProgress && scrollState.value > prevScroll) {
                    keyboardController?.hide()
                }
                // Updated on every change of the value, so the next comparison is against the most
                // recent position, not the first one.
                prevScroll = scrollState.value
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While a search runs, the results and the empty message are replaced by the
                // loading indicator.
                if (loader) {
                    Spacer(modifier = Modifier.size(12.dp))
                    MapLoadingIndicator()
                } else  {
                    results.forEach { el: AbstractPlaceDto ->
                        SearchResultRow(Modifier.padding(start = 8.dp, end = 12.dp), query, el, onChangeFocus, onClickSearchResult)
                    }
                    // The empty-result message appears only when the list is empty and the query
                    // has non-blank text; a blank query with no results shows an empty area.
                    if (results.isEmpty() && query.isNotBlank()) {
                        Spacer(modifier = Modifier.size(38.dp))
                        Image(painterResource(R.drawable.ic_no_results), null)
                        // Any selected filter switches the message to the filter-specific text.
                        // For example, with the sites filter selected and no hits, the filter
                        // string is shown instead of the general one.
                        val isFilterOn = libraries.firstOrNull { it.isSelected } != null
                        Text(stringResource(if (isFilterOn) R.string.search_page_no_results_filter else R.string.landing_page_no_results),
                            modifier = Modifier.padding(top = 2.dp),
                            style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}

/**
 * The chip of one search filter in the filter row; [libraries] places the first and last chips'
 * outer padding.
 */
@Composable
internal fun SearchFilterChip(idx: Int, el: ISearchFilter<out AbstractPlaceDto>, libraries: List<ISearchFilter<out AbstractPlaceDto>>, vm: SearchVM) {
    // The start padding is 20dp only for index 0 and the end padding is 20dp only for the last
    // index. With three filters this gives 20/3, 3/3 and 3/20, and a single filter gets 20dp on
    // both sides.
    ZalvadexChip(
        Modifier.padding(
            start = if (idx == 0) 20.dp else 3.dp,
            end = if (idx == libraries.size - 1) 20.dp else 3.dp
        ),
        stringResource(el.titleRes),
        el.iconRes, selected = el.isSelected,
        isEnabled = true,
        onChecked = { selected ->
            vm.mutableFilters.value = el.run {
                // New instances of the three filter types are built instead of changing the shown
                // ones, so the previous selection does not carry over. The list order here fixes
                // the chip order after any tap.
                val list: List<ISearchFilter<out AbstractPlaceDto>> = listOf(SitesSearchFilter(), ChargersSearchFilter(), AddressesSearchFilter())
                // The match is by runtime class, so the new instance of the tapped chip's type
                // gets the flag. When the chip is being unchecked, nothing is flagged here.
                if (selected) { list.find { el::class.java == it::class.java }.run { this?.isSelected = true }}
                // This list is assigned to mutableFilters, whose new value reaches the filters
                // flow that the screen collects.
                list
            }
        }
    )
}

/**
 * The site of a search result as the site list shows it: its id, name, position and access level.
 */
private fun SiteListDataPlaceDto.toSite() = Site(
    siteId!!, null, description.orEmpty(), description.orEmpty(), false, emptyList(), false,
    LocationDto(latitude?.toDouble() ?: 0.0, longitude?.toDouble() ?: 0.0), ChargerStatus.Unknown, 0, 0, accessLevel,
)
