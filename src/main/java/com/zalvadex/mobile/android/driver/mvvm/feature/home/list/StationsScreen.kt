/*
 * Builds the Compose screen that lists the stations of one site, identified by siteId.
 * StationListVM is initialised once with that id and drives everything shown: the site title and
 * station name, whether the favourite toggle appears, and the body, which switches between a
 * spinner, nothing and a scrollable list of cards according to itemInfoFlow. FavoriteVM only
 * receives the new favourite value after each toggle. The header shows the distance from the last
 * known device location to the given coordinates, and the top bar offers a navigation action to
 * the same point. Tapping a card hands its Station to openStationScreen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import com.zalvadex.mobile.android.core.utils.NavigationUtils
import java.math.BigDecimal
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedActionMenuIconButton
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.view.StationCard
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.station.Station
import com.zalvadex.mobile.libraries.model.util.formatDistance
import kotlinx.coroutines.launch

/**
 * Shows one site's stations; latitude and longitude are the point used both for the distance label
 * and for the navigation action.
 */
@Composable
fun StationsScreen(
    viewModelFactory: ViewModelFactory,
    siteId: Long,
    latitude: Double,
    longitude: Double,
    searchQuery: String? = null,
    openStationScreen: (Station) -> Unit,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both view models come from the same factory and are scoped to the current ViewModelStore
    // owner, so they survive recomposition.
    val vm = viewModel<StationListVM>(factory = viewModelFactory)
    val favoriteVm = viewModel<FavoriteVM>(factory = viewModelFactory)
    // Collecting the flow as state makes the top bar actions and the AnimatedContent body
    // recompose whenever the VM emits a new SiteItemInfoState.
    val currentSiteState = vm.itemInfoFlow.collectAsState()
    // With a Unit key this runs once when the screen enters composition, not on each
    // recomposition, so init is not repeated while the screen stays shown.
    LaunchedEffect(Unit) {
        vm.init(siteId)
    }
    // Recomputed whenever vm.site.value changes; a null site counts as not home, because the
    // comparison with true fails.
    val isHomeState = remember(vm.site.value) { mutableStateOf(vm.site.value?.isHomeAccessLevel() == true) }

    Scaffold(
        topBar = {
            PrimaryTopBar(
                titleText = if (isHomeState.value) {
                    // Home-level sites get a fixed localised title instead of the site's own name.
                    stringResource(id = R.string.map_legend_home)
                } else {
                    vm.siteName.value
                },
                actions = {
                    if (vm.userAccount.isLoggedIn && currentSiteState.value is StationListVM.SiteItemInfoState.Data && !isHomeState.value) {
                        ElevatedActionMenuIconButton(
                            modifier = Modifier.padding(end = 8.dp),
                            iconRes = if (vm.isFavorite()) R.drawable.ic_favorite else R.drawable.ic_favorite_border,
                            enabled = false,
                            onClick = {
                                // Toggles the favourite flag and hands the new value to FavoriteVM
                                scope.launch {
                                    // The site is looked up again before toggling; if the lookup
                                    // returns null, neither the flag nor FavoriteVM is touched.
                                    val site = vm.getSiteFromSiteId(siteId)
                                    if (site != null) {
                                        // The flag is flipped first so that the isFavorite() read
                                        // on the next line returns the new value. For example, if
                                        // it was false, setFavorite(true) runs and then
                                        // addOrRemoveFromFavorites(true, site) is called.
                                        vm.setFavorite(!vm.isFavorite())
                                        favoriteVm.addOrRemoveFromFavorites(vm.isFavorite(), site)
                                    }
                                }
                            }
                        )
                    }
                    ElevatedActionMenuIconButton(
                        modifier = Modifier.padding(end = 8.dp),
                        iconRes = R.drawable.ic_navigation,
                        enabled = false,
                        onClick = { NavigationUtils.openNavigation(context, BigDecimal(latitude), BigDecimal(longitude), vm.siteName.value) }
                    )
                },
                onNavigationClick = onNavigateBack
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .background(colorResource(id = com.zalvadex.mobile.android.cez.driver.R.color.container_background))
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header row holds the station name on the left and the formatted distance
                // pushed to the end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = com.zalvadex.mobile.android.cez.driver.R.color.component_background))
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A weight of 1f gives the name all the width the distance text leaves free,
                    // so a long name wraps to two lines and then ellipsizes instead of pushing the
                    // distance off screen.
                    Box(modifier = Modifier.weight(1f)) {
                        Text(
                            text = vm.stationName.value,
                            modifier = Modifier.padding(end = 16.dp),
                            color = colorResource(id = com.zalvadex.mobile.android.cez.driver.R.color.text_primary),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontWeight = FontWeight.Bold,
                                textDirection = TextDirection.Content
                            )
                        )
                    }
                    // The cast requires the VM's location service to be an AndroidLocationService,
                    // since lastLocation is read from that type.
                    val locationService = vm.locationService as AndroidLocationService
                    // The formatted distance is cached and recomputed only when the lastLocation
                    // reference differs at recomposition. formatDistance returns a nullable pair
                    // whose two parts are rendered separately below.
                    val distState = remember(locationService.lastLocation) {
                        mutableStateOf(
                            LocationDto(latitude = latitude, longitude = longitude).formatDistance(
                                context,
                                locationService.lastLocation
                            )
                        )
                    }.value
                    // Bottom alignment keeps the smaller second part on the same baseline area as
                    // the larger first part. A null result renders both as empty strings.
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            text = distState?.first ?: "",
                            modifier = Modifier.padding(end = 1.dp),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = distState?.second ?: "",
                            modifier = Modifier.padding(bottom = 1.dp),
                            style = MaterialTheme.typography.labelSmall,
                            color = colorResource(id = com.zalvadex.mobile.android.cez.driver.R.color.text_primary)
                        )
                    }
                }
                // AnimatedContent animates the switch whenever the collected state changes, for
                // example from Loading to Data.
                AnimatedContent(targetState = currentSiteState.value, label = "currentSiteStates") {
                    when (it) {
                        is StationListVM.SiteItemInfoState.Data -> {
                            // This scroll state is remembered inside the Data branch, so it lives
                            // only as long as that branch is composed.
                            val verticalScroll = rememberScrollState()
                            Column(modifier = Modifier
                                .verticalScroll(state = verticalScroll)) {
                                // The first card gets 16dp of top padding, the last gets 16dp at
                                // the bottom, and every other edge gets 8dp, so adjacent cards are
                                // 16dp apart. With three stations the paddings are 16/8, 8/8 and
                                // 8/16, and a single station gets 16/16.
                                it.stationsList.forEachIndexed { index, station ->
                                    StationCard(
                                        modifier = Modifier.padding(
                                            start = 20.dp,
                                            top = if (index == 0) 16.dp else 8.dp,
                                            end = 20.dp,
                                            bottom = if (index == it.stationsList.size - 1) 16.dp else 8.dp
                                        ),
                                        rating = station.stationRating,
                                        stationName = station.stationName,
                                        sockets = station.socketGroups,
                                        onClick = { openStationScreen(it.stationsList[index]) }
                                    )
                                }
                            }
                        }

                        // The error state renders nothing in the body; the header row above stays
                        // visible.
                        StationListVM.SiteItemInfoState.Error -> Unit
                        // Because size(50.dp) is applied before padding(top = 20.dp), the padding
                        // is taken from inside the 50dp box, leaving the animation a 50×30dp area.
                        StationListVM.SiteItemInfoState.Loading -> {
                            LottieProgress(
                                modifier = Modifier
                                    .size(50.dp)
                                    .padding(top = 20.dp)
                            )
                        }
                    }
                }
            }
        }
    )
}
