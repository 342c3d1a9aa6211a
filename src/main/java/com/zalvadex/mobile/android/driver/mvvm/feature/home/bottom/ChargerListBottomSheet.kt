/*
 * Shows a bottom sheet for one charging site: a header with a back or collapse chevron, the site
 * name, an optional favorite toggle, a navigation button, the address and the distance, then a
 * scrollable list of the site's stations. Station data comes from a StationListVM that is
 * initialised once with the site id; its itemInfoFlow is collected as state and picks between a
 * loading spinner and station cards. Favorite changes go through FavoriteVM and write to the
 * shared Site object, which is rolled back if the call reports failure. Tapping a station hides
 * the sheet instantly before opening the station screen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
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
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryActionMenuIconButton
import com.zalvadex.mobile.libraries.compose.ui.view.StationCard
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.station.Station
import com.zalvadex.mobile.libraries.model.util.formatDistance

import kotlinx.coroutines.launch

@Composable
fun ChargerListBottomSheet(
    site: Site,
    model: ViewModelFactory,
    isExpanded: Boolean,
    favoriteVM: FavoriteVM,
    openStationScreen: (Long) -> Unit,
    navigateUp: () -> Unit,
    hideBottomSheet: () -> Unit,
    hideBottomSheetInstantly: () -> Unit
) {
    // The view model comes from the supplied factory, so its scoping follows the caller's
    // ViewModelStoreOwner rather than this composable.
    val vm: StationListVM = viewModel(factory = model)
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    // Each new value emitted by itemInfoFlow recomposes the station list section below.
    val listState by vm.itemInfoFlow.collectAsState()

    // Keyed on Unit, so init runs once when this sheet enters composition and not again if a
    // different site is passed while it stays composed.
    LaunchedEffect(Unit) {
        vm.init(site.id)
    }
    Column(
        Modifier
            .fillMaxSize(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The same button does two jobs: while expanded it navigates up, while collapsed it hides
        // the sheet.
        IconButton(
            modifier = Modifier.padding(start = 4.dp),
            onClick = { if (isExpanded) navigateUp() else hideBottomSheet() },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = Color(80, 80, 93)
            )
        ) {
            val isRTL = LocalLayoutDirection.current == LayoutDirection.Rtl
            // Positive rotate values turn clockwise, so the down arrow becomes a back arrow when
            // expanded: 90f points it left in LTR and 270f points it right in RTL. When collapsed,
            // 0f leaves it pointing down.
            val degrees = when {
                isExpanded && isRTL -> 270f
                isExpanded && !isRTL -> 90f
                else -> 0f
            }
            val chevron by remember { mutableFloatStateOf(degrees) }
            Icon(
                Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                Modifier
                    .rotate(chevron)
            )
        }

        Column(
            Modifier
                .fillMaxWidth(1f)
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 12.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Sites with the home access level show a localised label instead of their own
                // name; two lines are allowed before ellipsis, and the weight lets the title take
                // whatever width the buttons leave.
                Text(
                    fontWeight = FontWeight(700),
                    text = if (site.isHomeAccessLevel()) stringResource(R.string.map_legend_home) else site.siteName,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 20.sp
                    ),
                    modifier = Modifier.weight(1f)
                )
                // Local mirror of site.isFavorite used for the icon. Keying remember on the flag
                // resets it when a recomposition sees a different value on the site.
                val favorite = remember(site.isFavorite) { mutableStateOf(site.isFavorite) }
                // the favorite toggle is shown only to logged-in users and never for the home site
                if (vm.userAccount.isLoggedIn && !site.isHomeAccessLevel()) {
                    val iconId =
                        if (favorite.value) R.drawable.ic_favorite else R.drawable.ic_favorite_border
                    // Optimistic update: the icon and the site flag flip before the request. For
                    // example, if isFavorite starts false, both become true,
                    // addOrRemoveFromFavorites(true, site) is called, and a false result sets both
                    // back to false.
                    val onFavoriteToggle: () -> Unit = {
                        scope.launch {
                            favorite.value = !favorite.value
                            site.isFavorite = !site.isFavorite // update flag in site object
                            // The flag passed in is the new value, so true asks for an add and
                            // false asks for a removal.
                            val res: Boolean = favoriteVM.addOrRemoveFromFavorites(site.isFavorite, site)
                            if (!res) {
                                site.isFavorite = !site.isFavorite // rollback
                                favorite.value = site.isFavorite
                            }
                        }
                    }
                    ElevatedActionMenuIconButton(
                        modifier = Modifier.padding(start = 8.dp),
                        iconRes = iconId,
                        enabled = true,
                        onClick = onFavoriteToggle
                    )
                }
                // Opens any app that handles geo URIs and searches for the site's coordinates,
                // e.g. geo:0,0?q=50.1,14.4 for a site at those coordinates.
                PrimaryActionMenuIconButton(
                    iconResId = R.drawable.ic_navigation,
                    modifier = Modifier.padding(start = 8.dp),
                    enabled = true,
                    onClick = {
                        val location = site.siteLocation
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("geo:0,0?q=${location.latitude},${location.longitude}")
                        )
                        ctx.startActivity(intent)
                    }
                )
            }

            Row(
                Modifier
                    .fillMaxWidth(1f)
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the address the leftover width, so the distance row on the
                // right keeps its natural size.
                Box(Modifier.weight(1f)) {
                    Text(
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        text = site.siteAddress,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontWeight = FontWeight.Medium,
                            textDirection = TextDirection.Content
                        ),
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }

                // The distance uses the service's last known location, which requires
                // locationService to be an AndroidLocationService at runtime.
                val lastLocation = (vm.locationService as AndroidLocationService).lastLocation
                // The formatted distance is recomputed only when lastLocation differs from the
                // previous composition; otherwise the remembered value is reused.
                val distanceState =
                    remember(lastLocation) { mutableStateOf(site.siteLocation.formatDistance(ctx, lastLocation)) }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The result is a nullable pair: the first part is shown large and the second
                    // in a smaller label. When no distance can be formatted, both texts are empty.
                    Text(
                        text = distanceState.value?.first ?: "",
                        modifier = Modifier.padding(end = 2.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = distanceState.value?.second ?: "",
                        style = MaterialTheme.typography.labelSmall,
                        color = colorResource(R.color.text_primary)
                    )
                }
            }
        }

        HorizontalDivider(thickness = 1.dp)

        // The station list scrolls on its own, separately from the fixed header above it.
        Column(
            Modifier
                .fillMaxWidth(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Copying listState into a local val lets the smart casts to Data and the other states
            // hold inside each branch.
            when (val state = listState) {
                is StationListVM.SiteItemInfoState.Loading -> {
                    // The spacer pushes the 48dp spinner down from the divider, and the spinner is
                    // centred horizontally within the column.
                    Spacer(modifier = Modifier.size(20.dp))
                    LottieProgress(
                        Modifier
                            .size(48.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }

                is StationListVM.SiteItemInfoState.Data -> {
                    // the loaded stations belong to another site
                    if (state.siteId != site.id) {
                        // Returning from the Column lambda leaves the list empty, so stations from
                        // a previously loaded site are never shown under this site's header.
                        return@Column
                    }
                    // Stations are drawn in list order. Clicking a card hides the sheet without
                    // animation first and then opens that station by its id. For a list of three,
                    // dividers are drawn after index 0 and index 1 only.
                    state.stationsList.forEachIndexed { index, station ->
                        StationCard(
                            Modifier,
                            station.stationRating,
                            station.stationName,
                            station.socketGroups,
                            onClick = {
                                hideBottomSheetInstantly()
                                openStationScreen(station.id)
                            }
                        )
                        // add line if not last item
                        if (index != state.stationsList.size - 1) {
                            HorizontalDivider(thickness = 1.dp)
                        }
                    }
                }

                is StationListVM.SiteItemInfoState.Error -> {
                    // TODO: handle error
                }
            }
        }
    }
}
