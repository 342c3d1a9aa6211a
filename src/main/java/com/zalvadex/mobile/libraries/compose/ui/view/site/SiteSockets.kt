/*
 * Shows one socket entry: a tinted icon, the socket type, a thin separator and the available
 * count, with an optional detail line underneath. All content arrives as ready-made strings and
 * resource ids, and nothing is remembered between recompositions. The inner row is measured at its
 * minimum intrinsic height, so the separator stretches to match the taller text.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.site

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun SiteSockets(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    @ColorRes colorId: Int,
    socketTypeText: String,
    availableCountText: String,
    detailText: String?
) {
    Column(modifier = Modifier.padding(top = 16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // By default ColorFilter.tint uses SrcIn blending, so every opaque pixel of the
            // drawable takes the single color from colorId.
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = iconId),
                contentDescription = "siteSocketImage",
                colorFilter = ColorFilter.tint(colorResource(id = colorId))
            )

            // IntrinsicSize.Min gives this row a height equal to its tallest child, which the
            // divider's fillMaxHeight needs; if the socket type wraps to two lines, the divider
            // spans both. The 70% cap is applied before the label's padding, so on a 400 dp screen
            // the label box is at most 280 dp and its text 268 dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Socket type text takes at most 70% of the screen width
                Text(
                    modifier = Modifier
                        .widthIn(max = (LocalConfiguration.current.screenWidthDp * 0.7).dp)
                        .padding(start = 4.dp, end = 8.dp),
                    text = socketTypeText,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                // This is a 1 dp vertical line whose height comes from the row's intrinsic
                // measurement rather than from a fixed value.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = colorResource(id = R.color.separator)
                )

                // Weight with fill set to false lets the count use at most the width left after
                // the label and divider without being stretched to fill it. Setting softWrap to
                // false keeps the count on a single line.
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f, false),
                    text = availableCountText,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                    softWrap = false
                )
            }
        }

        // Only null skips the detail line; an empty string still adds a Text with its 4 dp top
        // padding.
        if (detailText != null) {
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = detailText,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Start
            )
        }
    }
}
