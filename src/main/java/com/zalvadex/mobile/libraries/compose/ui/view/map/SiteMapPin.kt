/*
 * Draws one map marker for a site cluster. Each size, font and offset has two values, one for
 * selected pins and one for the rest. The pin body, home icon and count text all use the tint of
 * the cluster's charger status. The centre shows the home icon for home sites and the count for
 * all others. Favorite or taxi-only sites that are not home also get a badge near the pin's right
 * edge.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.theme.Roboto
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem

@Composable
fun SiteMapPin(clusterItem: SiteClusterItem) {
    val size = if (clusterItem.selected) 43.dp else 33.dp
    // A count of 0 gives empty text, so the pin shows no number. A count of 5 shows "5".
    val count = if (clusterItem.count == 0) "" else clusterItem.count.toString()
    val homeSize = if (clusterItem.selected) 20.dp else 14.dp
    // The dp value is turned into sp with the current density, so the text keeps 24 or 18 dp on
    // screen whatever the system font scale is.
    val fontSize =
        with(LocalDensity.current) { if (clusterItem.selected) 24.dp.toSp() else 18.dp.toSp() }
    val height = if (clusterItem.selected) 65.dp else 50.dp
    // Favorite is checked before taxiOnly, so a site with both flags gets the favorite badge.
    val otherImageResource =
        when {
            clusterItem.favorite -> R.drawable.ic_map_legend_favorite
            clusterItem.taxiOnly -> R.drawable.ic_map_taxi
            else -> null
        }

    // The pin is always laid out left-to-right so the badge stays on the same side.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

        Box {
            // The 4 dp top shift, applied only when a badge exists, makes room for the badge to
            // reach above the pin.
            Box(
                modifier = Modifier.padding(top = if (otherImageResource != null) 4.dp else 0.dp)
            ) {

                // The tinted pin is drawn first and the untinted circle after it, so the circle
                // covers the pin's centre.
                Image(
                    painter = painterResource(id = R.drawable.map_pin),
                    contentDescription = null,
                    modifier = Modifier.size(size, height),
                    colorFilter = ColorFilter.tint(colorResource(id = clusterItem.getChargerStatus().tintResource))
                )
                Image(
                    painter = painterResource(id = R.drawable.map_circle_background_pin),
                    contentDescription = null,
                    modifier = Modifier.size(size, height),
                )

                if (clusterItem.home) {
                    Box(
                        modifier = Modifier
                            .padding(top = if (clusterItem.selected) 12.dp else 10.dp)
                            .align(Alignment.TopCenter)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.map_pin_home_icon),
                            contentDescription = null,
                            modifier = Modifier.size(homeSize),
                            colorFilter = ColorFilter.tint(colorResource(id = clusterItem.getChargerStatus().tintResource))
                        )
                    }
                } else {
                    Text(
                        modifier = Modifier
                            .padding(top = if (clusterItem.selected) 8.dp else 6.5.dp)
                            .align(Alignment.TopCenter),
                        text = count,
                        color = colorResource(id = clusterItem.getChargerStatus().tintResource),
                        fontSize = fontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Roboto
                    )
                }
            }
            // Badge for favorite or taxi-only sites, not shown on home pins.
            if (otherImageResource != null) {
                if (!clusterItem.home) {
                    Image(
                        modifier = Modifier
                            .padding(start = if (clusterItem.selected) 6.dp + (17f + 5f).dp else 5.dp + (12f + 3f).dp)
                            .size(if (clusterItem.selected) (17f + 9f).dp else 5.dp + (12f + 3f).dp),
                        painter = painterResource(id = otherImageResource),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
