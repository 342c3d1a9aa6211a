/*
 * Draws a clickable site summary card in Jetpack Compose. SiteCard wraps SiteCardContent in a
 * ZalvadexClickableCard and passes along every argument except its modifier. SiteCardContent
 * stacks its parts top to bottom: distance with an optional rating, the site icon and name, the
 * address, the socket groups, and then the navigate and favorite actions. Socket groups appear
 * either as a vertical list in compact mode or as a horizontally scrolling row with scroll
 * indicators. The only state kept here is local: the remembered distance pair, the availability
 * labels and the scroll state. Callbacks go straight to the caller.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.site

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChip
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedButton
import com.zalvadex.mobile.libraries.compose.ui.view.HorizontalScrollIndicator
import com.zalvadex.mobile.libraries.compose.ui.view.HorizontalScrollIndicatorPreview
import com.zalvadex.mobile.libraries.compose.ui.view.ShortSocketCountRow
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.socket.SocketGroup
import com.zalvadex.mobile.libraries.model.util.formatDistance
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The caller's modifier goes to the card container, not to SiteCardContent, which keeps its
 * default Modifier. onClick is handed to the content, whose column becomes clickable.
 */
@Composable
fun SiteCard(
    modifier: Modifier,
    rating: Float?,
    label: String,
    address: String,
    location: LocationDto?,
    userLocation: LocationDto?,
    showFavorite: Boolean,
    socketGroups: List<SocketGroup>,
    onNavigateClick: () -> Unit,
    isFavorite: Boolean,
    ratingCount: Int,
    onFavoriteClick: (Boolean) -> Unit,
    isCompact: Boolean,
    isHome: Boolean,
    onClick: () -> Unit,
) {
    ZalvadexClickableCard(
        modifier = modifier,
        content = {
            SiteCardContent(
                rating = rating,
                ratingCount = ratingCount,
                label = label,
                address = address,
                location = location,
                userLocation = userLocation,
                showFavorite = showFavorite,
                socketGroups = socketGroups,
                onNavigateClick = onNavigateClick,
                isFavorite = isFavorite,
                onFavoriteClick = onFavoriteClick,
                isCompact = isCompact,
                isHome = isHome,
                onClick = onClick
            )
        }
    )
}

/**
 * Builds the card body as one column. The column takes onClick through clickable, so a tap
 * anywhere on the body reaches the caller, while the navigate button and favorite chip handle
 * their own taps.
 */
@Composable
fun SiteCardContent(
    modifier: Modifier = Modifier,
    rating: Float?,
    ratingCount: Int,
    label: String,
    address: String,
    location: LocationDto?,
    userLocation: LocationDto?,
    showFavorite: Boolean,
    socketGroups: List<SocketGroup>,
    onNavigateClick: () -> Unit,
    isFavorite: Boolean,
    onFavoriteClick: (Boolean) -> Unit,
    isCompact: Boolean,
    isHome: Boolean,
    onClick: () -> Unit,
) {
    // The context is read here, in composable scope, because the remember calculation below is not
    // a composable lambda and cannot read LocalContext itself.
    val context = LocalContext.current
    // clickable comes before padding, so the click area includes the padded margin and not only
    // the inner content.
    Column(
        modifier = modifier
            .clickable(onClick = { onClick() })
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The distance row and the rating row share this Box, pinned to TopStart and TopEnd, so
        // they sit on the same top line at opposite edges.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.align(Alignment.TopStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // first: formatted distance, second: its unit
                val distanceUnitPair = remember(userLocation, location) {
                    // The result is recomputed only when either location changes. A null
                    // userLocation gives null, which the texts below show as the no-GPS message
                    // with no unit.
                    mutableStateOf(userLocation?.formatDistance(context, location))
                }
                // When there is no formatted distance, the fallback string is drawn in the
                // secondary color. Otherwise the distance is drawn in the primary color.
                Text(
                    text = distanceUnitPair.value?.first
                        ?: stringResource(id = R.string.site_distance_no_gps),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = colorResource(
                            id = if (distanceUnitPair.value?.first == null) R.color.text_secondary else R.color.text_primary
                        )
                    ),
                    textAlign = TextAlign.Start
                )
                // Renders the unit beside the distance in a smaller size, or an empty string when
                // no distance pair exists.
                Text(
                    text = distanceUnitPair.value?.second ?: "",
                    modifier = Modifier.padding(start = 2.dp),
                    fontSize = 10.sp,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Start
                )
            }
            // The whole rating group shows only when rating is non-null. A zero ratingCount still
            // shows it, with a muted star.
            rating?.let {
                Row(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // maximumFractionDigits overrides the two places in the pattern, so at most
                    // one decimal is kept: 4.56 prints as "4.6" and 3.0 prints as "3". UK symbols
                    // fix the decimal separator to a period whatever the device locale.
                    val formatter = DecimalFormat("#.##").apply {
                        decimalFormatSymbols = DecimalFormatSymbols(Locale.UK)
                        maximumFractionDigits = 1
                    }
                    // The star uses a hard-coded tint when there are no ratings and the
                    // rating_star color otherwise.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null,
                        tint =
                        if (ratingCount == 0) Color(0xFFCCD0E2) else colorResource(id = R.color.rating_star)
                    )
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = formatter.format(rating),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // ratingCount serves both as the plural quantity and as the format argument,
                    // so the grammar and the number come from the same value.
                    Text(
                        modifier = Modifier.padding(start = 2.dp),
                        text = pluralStringResource(
                            id = R.plurals.site_rating,
                            count = ratingCount,
                            ratingCount
                        ),
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = colorResource(
                                id = R.color.text_secondary
                            )
                        ),
                    )
                }
            }
        }

        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Home sites use the home drawable and other sites use the site drawable. Both are
            // tinted with the secondary text color.
            Image(
                painter = painterResource(id = if (isHome) R.drawable.ic_home else R.drawable.icon_site),
                contentDescription = "icon_site",
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.text_secondary))
            )
            // For home, the fixed home legend string replaces label. Compact cards let the name
            // wrap to two lines before ellipsizing, while full cards allow one.
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = if (isHome) stringResource(R.string.map_legend_home) else label,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isCompact) 2 else 1
            )
        }

        // TextDirection.Content picks the direction from the address text itself. In non-compact
        // mode the fixed 42dp height keeps cards the same height whether the address takes one
        // line or two.
        Text(
            text = address,
            style = MaterialTheme.typography.bodyMedium
                .copy(textDirection = TextDirection.Content),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(top = 4.dp)
                .height(if (!isCompact) 42.dp else Dp.Unspecified)
        )

        // Compact mode gives each socket group its own row with a spelled-out availability label.
        // Otherwise every group becomes a short count in one scrollable row.
        if (isCompact) {
            Column(modifier = Modifier) {
                // Both labels are resolved once, outside the loop, and shared by every group.
                val availableLabel = stringResource(R.string.map_legend_available)
                val unavailableLabel = stringResource(R.string.map_legend_unavailable)
                socketGroups.forEach { socketGroup ->
                    val socketGroupStats = socketGroup.combinedSocketGroupStats
                    // Keyed on the count and labels, so the label is rebuilt when they change: zero
                    // available gives the unavailable label, otherwise the count and label, for
                    // example "3 Available".
                    val availability = remember(socketGroupStats.availableCount, availableLabel, unavailableLabel) {
                        mutableStateOf(
                            if (socketGroupStats.availableCount == 0) unavailableLabel
                            else "${socketGroupStats.availableCount} ${availableLabel}"
                        )
                    }
                    // Each group's icon, tint, type name and price text go to SiteSockets
                    // unchanged. Only the availability text is built here.
                    SiteSockets(
                        modifier = Modifier,
                        iconId = socketGroup.socketTypeIconRes,
                        colorId = socketGroup.socketTypeIconTint,
                        socketTypeText = socketGroup.socketTypeName,
                        availableCountText = availability.value,
                        detailText = socketGroup.socketPriceText,
                    )
                }
            }
        } else {
            // This scroll state drives both the scrolling row and the choice of which edge
            // indicators to show.
            val scrollState = rememberScrollState()
            // IntrinsicSize.Min gives the Box the row's intrinsic height, so the indicators laid
            // over it are measured against the socket row.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                Row(
                    modifier = Modifier
                        .horizontalScroll(scrollState),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    socketGroups.forEachIndexed { index, socketGroup ->
                        val socketGroupStats = socketGroup.combinedSocketGroupStats
                        // Shows available over total. For example, 2 free out of 4 sockets prints
                        // "2/4". isLast is true only for the final group.
                        ShortSocketCountRow(
                            iconRes = socketGroup.socketTypeIconRes,
                            colorRes = socketGroup.socketTypeIconTint,
                            shortAvailableCountText = "${socketGroupStats.availableCount}/${socketGroupStats.socketCount}",
                            isLast = socketGroups.lastIndex == index
                        )
                    }
                }
                // The backward indicator appears once the row has scrolled away from its start.
                // With no align it sits at the Box's default TopStart.
                if (scrollState.canScrollBackward) {
                    HorizontalScrollIndicatorPreview()
                }
                // The forward indicator shows while more content lies past the right edge. It is
                // pinned to CenterEnd.
                if (scrollState.canScrollForward) {
                    HorizontalScrollIndicator(
                        modifier = Modifier.align(Alignment.CenterEnd),
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The navigate button is always shown and calls onNavigateClick directly.
            ElevatedButton(
                buttonText = stringResource(id = R.string.navigate_button),
                modifier = Modifier.padding(vertical = 4.dp),
                iconRes = R.drawable.ic_navigation,
                onClick = onNavigateClick,
            )
            // The spacer and the favorite chip appear together only for non-home sites with
            // showFavorite set. Otherwise the navigate button is centered alone. The chip reports
            // its new checked state to onFavoriteClick.
            if (showFavorite && !isHome) {
                Spacer(modifier = Modifier.width(12.dp))
                ZalvadexChip(
                    chipText = stringResource(id = R.string.favorite_button),
                    iconRes = R.drawable.ic_favorite_border,
                    selectedIconRes = R.drawable.ic_favorite,
                    selected = isFavorite,
                    trailingIcon = R.color.on_button_chip,
                    onChecked = onFavoriteClick
                )
            }
        }
    }
}
