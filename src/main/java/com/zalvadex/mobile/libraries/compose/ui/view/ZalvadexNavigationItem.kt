/*
 * Draws two icons that take their color from LocalContentColor. ZalvadexNavigationItem shows the
 * label inside a bordered circle, or a profile drawable when the label is null or blank.
 * BannersIndicator shows the main list drawable with a small badge dot whenever bannersState holds
 * non-empty data.
 */
package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.banner.BannersState

@Composable
fun ZalvadexNavigationItem(
    label: String?
) {
    val color = LocalContentColor.current
    // Converting 10.dp to sp divides by the font scale: at a scale of 1.5 this gives about 6.67sp.
    // The text therefore renders at the same size whatever the user's font size setting.
    val fontSize = with(LocalDensity.current) { 10.dp.toSp() }
    if (!label.isNullOrBlank()) {
        // Padding comes before size, so the item takes 36dp in total around a 30dp circle. The
        // border uses the same color as the text.
        Box(
            modifier = Modifier
                .padding(3.dp)
                .size(30.dp)
                .clip(CircleShape)
                .border(2.dp, color, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                label,
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    } else {
        Icon(
            painterResource(id = R.drawable.ic_profile),
            "personImage",
            tint = color,
        )
    }
}

@Composable
fun BannersIndicator(bannersState: BannersState) {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            painterResource(id = R.drawable.ic_main_list),
            "MainListPage",
            tint = LocalContentColor.current,
        )
        // The badge appears only for the Data state with non-empty data; every other state shows
        // the plain icon.
        if (bannersState is BannersState.Data && bannersState.data.isEmpty().not()) {
            // TopStart in RTL and TopEnd in LTR both resolve to the top-right corner, so the badge
            // stays in the same physical corner in either direction.
            val alignment =
                if (LocalLayoutDirection.current == LayoutDirection.Rtl) Alignment.TopStart
                else Alignment.TopEnd
            // Padding follows size, so the tab-bar-colored background and the 8dp dot inside it
            // are laid out in an area 10dp wide and 8dp tall, below a 2dp gap. This outer shape
            // surrounds the dot and sets it apart from the icon.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .align(alignment)
                    .padding(top = 2.dp)
                    .background(
                        colorResource(id = R.color.tab_bar_background),
                        CircleShape,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .align(alignment)
                        .background(
                            colorResource(id = R.color.tab_bar_badge_color),
                            CircleShape,
                        )
                )
            }
        }
    }
}
