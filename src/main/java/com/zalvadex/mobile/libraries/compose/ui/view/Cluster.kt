/*
 * Draws a map cluster marker: the count inside a filled circle, ringed by a separate border, with
 * both enlarged when selected. The text size is chosen first from the selection and the digit
 * count. An outer Box then draws the ring and centres a circular Surface that holds the number.
 * The ring and the fill share one background colour, so only an uncoloured gap separates them.
 */
package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun Cluster(
    count: Int,
    selected: Boolean = false,
) {
    val colorBackground = colorResource(R.color.map_cluster_background)
    // Thresholds go by digit count: over 9999 is five or more digits, over 999 is four. Sizes are dp
    // turned into sp, so they ignore font scale like SiteMapPin: selected 1500 gets 14dp, unselected
    // 1500 gets 10dp.
    val textSize = with(LocalDensity.current) {
        if (selected) {
            when {
                (count > 9999) -> 10.dp.toSp()
                (count > 999) -> 14.dp.toSp()
                else -> 18.dp.toSp()
            }
        } else {
            when {
                (count > 9999) -> 9.dp.toSp()
                (count > 999) -> 10.dp.toSp()
                else -> 12.dp.toSp()
            }
        }
    }
    // Unselected, the padding makes the box 38dp across. The 2dp ring covers its edge, and the
    // 28dp fill, centred in the 32dp content, starts 5dp in, which leaves a 3dp gap. Selection
    // adds 6dp to both sizes, so the ring and the gap keep their widths.
    val outerSize = 32.dp.run { if (selected) plus(6.dp) else this }
    val innerSize = 28.dp.run { if (selected) plus(6.dp) else this }

    Box(
        Modifier
            .border(2.dp, colorBackground, CircleShape)
            .padding(3.dp)
            .size(outerSize),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier.size(innerSize),
            contentColor = colorResource(R.color.map_cluster_text),
            color = colorBackground,
            shape = CircleShape,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center,
            ) {
                // The explicit fontSize and color take precedence over bodyMedium, which supplies
                // only the remaining text attributes.
                Text(
                    text = "$count",
                    fontSize = textSize,
                    color = colorResource(R.color.map_cluster_text),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
