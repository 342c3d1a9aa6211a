/*
 * Renders the map legend: a close button, a title, an optional grid of site types and a grid of
 * connectivity statuses. MapLegend takes both lists from the caller. It turns each
 * StatusLegendItem into a LegendItemStatus cell and each SiteTypeLegendItem into a LegendItemType
 * cell. Both grids use adaptive columns at least 100dp wide, so the column count follows the
 * available width. Strings, colors and drawables are read from Android resources during
 * composition. No state is kept here, and closing is reported only through onClose.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton
import com.zalvadex.mobile.libraries.model.app.SiteTypeLegendItem
import com.zalvadex.mobile.libraries.model.app.StatusLegendItem

/**
 * Draws one status entry: the map pin tinted with the given color resource, with the label
 * centered below it. The 72dp height cap means a label that wraps onto many lines cannot make its
 * cell taller than that.
 */
@Composable
fun LegendItemStatus(@ColorRes color: Int, label: String) {
    Column(
        modifier = Modifier
            .heightIn(max = 72.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // color is a resource id, not a Color, so colorResource resolves it before the tint is
        // applied to the pin.
        Image(
            painter = painterResource(id = R.drawable.map_pin),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp),
            colorFilter = ColorFilter.tint(color = colorResource(color)),
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.sp),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws one site-type entry: a base marker, a home overlay when highlighted, and an optional type
 * icon in its top-end corner, with the label below.
 */
@Composable
fun LegendItemType(
    label: String,
    @DrawableRes iconRes: Int?,
    highlighted: Boolean,
) {
    // Forces left-to-right layout so the TopStart/TopEnd alignments and start/end paddings keep
    // their physical sides in right-to-left locales; without it the type icon would move to the
    // left corner.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Children are drawn in order, so the home overlay and the type icon paint on top of
            // the base marker.
            Box(contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = R.drawable.map_legend_item_type),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp, end = 6.dp),
                )
                // The overlay is centered horizontally and moved 9dp down. It has the same 6dp end
                // padding as the base marker, so it lines up with the marker rather than with the
                // whole box.
                if (highlighted) {
                    Image(
                        painter = painterResource(id = R.drawable.map_legend_item_home),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 9.dp, end = 6.dp),
                    )
                }
                // A null iconRes skips the corner icon entirely.
                if (iconRes != null) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
            }
            // The end padding grows from 8dp to 14dp when a corner icon is present. The 24dp
            // bottom padding spaces the grid rows apart.
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = if (iconRes != null) 14.dp else 8.dp, bottom = 24.dp),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.sp),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * A null siteTypes hides the whole site-type section. An empty list still shows its heading above
 * an empty grid.
 */
@Composable
fun MapLegend(
    states: List<StatusLegendItem>,
    siteTypes: List<SiteTypeLegendItem>?,
    onClose: () -> Unit,
) {
    // Both columns fill the same box and overlap. The first only places the close button at the
    // top end, and the second holds the legend content and is drawn over it.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Closing is left to the caller through onClose.
            SecondaryTextButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 20.dp, end = 16.dp),
                text = stringResource(R.string.dialog_end_close_button),
                onClick = onClose,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.map_legend_title),
                fontWeight = FontWeight.W900,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (siteTypes != null) {
                Text(
                    text = stringResource(R.string.map_legend_site_types),
                    modifier = Modifier.padding(top = 24.dp),
                    fontWeight = FontWeight.W600,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Adaptive(100.dp) fits as many columns of at least 100dp as the width allows and
                // shares the leftover width equally. For example, 352dp of width gives 3 columns
                // of about 117dp. Unlike the status grid, this grid has no height cap.
                LazyVerticalGrid(
                    modifier = Modifier.padding(top = 12.dp),
                    columns = GridCells.Adaptive(100.dp),
                ) {
                    // Items are read by index, so list order is display order, filled row by row.
                    items(siteTypes.size) { index ->
                        val item = siteTypes[index]
                        LegendItemType(
                            label = item.label,
                            iconRes = item.iconResId,
                            highlighted = item.highlighted,
                        )
                    }
                }
            }
            // This heading has no top padding. When siteTypes is null it follows the title
            // directly; otherwise the 24dp bottom padding on the site-type labels provides the
            // gap.
            Text(
                text = stringResource(R.string.map_legend_connectivity_status),
                fontWeight = FontWeight.W600,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The 160dp cap means that when the statuses need more rows, the grid scrolls within
            // that height instead of growing.
            LazyVerticalGrid(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .heightIn(max = 160.dp),
                columns = GridCells.Adaptive(100.dp),
            ) {
                items(states.size) { index ->
                    val item = states[index]
                    LegendItemStatus(
                        color = item.color,
                        label = item.label,
                    )
                }
            }
        }
    }
}
