/*
 * Draws charging-socket availability entries in Compose. ShortSocketCountRow is a compact
 * icon-plus-count row that can end in a separator. SocketAvailabilityDetails is a fuller entry: a
 * tinted socket icon, the socket label, a power block set off by dividers, and the available
 * count, with an optional detail line below. Both tint the socket icon from the colour resource
 * passed in, so one drawable can show different states. Neither holds state; every value comes
 * from the caller on each recomposition.
 */
package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R

/**
 * Callers pass isLast = true for the final entry in a run so that no separator trails after it.
 */
@Composable
fun ShortSocketCountRow(@DrawableRes iconRes: Int,
                        @ColorRes colorRes: Int,
                        shortAvailableCountText: String,
                        isLast: Boolean) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "siteSocketImage",
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(colorResource(colorRes))

        )
        Text(
            text = shortAvailableCountText,
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.titleSmall.copy(
                color = colorResource(R.color.text_secondary),
                fontSize = 13.sp
            )
        )
        // Separator between entries, omitted after the last one
        if (!isLast) {
            // The fixed 16dp height and the 41dp width minus 20dp padding on each side (41 − 20 −
            // 20 = 1dp) leave a 1dp-wide vertical line with a 20dp gap on either side.
            Divider(modifier = Modifier
                .height(16.dp)
                .width(41.dp)
                .padding(start = 20.dp, end = 20.dp),
                color = colorResource(id = R.color.separator)
            )
        }
    }
}

/**
 * Lays out one row of icon, label, power and count, then an optional detail line. The label and
 * the count share the width that the power block leaves.
 */
@Composable
fun SocketAvailabilityDetails(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @ColorRes colorRes: Int,
    socketLabel: String,
    chargingPowerText: String,
    availableCountText: String,
    detailText: String?
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically
        ){
            // Socket Image
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "siteSocketImage",
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(colorResource(colorRes))
            )
            // The label and the count both use weight 1f, so each takes half of the width left
            // after the unweighted power block is measured. With 200dp left, each gets 100dp, and
            // long text is cut with an ellipsis instead of pushing the power block aside.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Socket Type Text
                Text(
                    text = socketLabel,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 8.dp)
                        .weight(1f, fill = true),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Power Info Row
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.height(IntrinsicSize.Min)
                ) {
                    Divider(modifier = Modifier
                        .width(1.dp).fillMaxHeight(1f),
                        color = colorResource(R.color.separator)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_lightning_bolt),
                        contentDescription = "powerBolt"
                    )
                    Text(
                        text = chargingPowerText,
                        modifier = Modifier.padding(start = 4.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Divider(
                        modifier = Modifier.width(1.dp).fillMaxHeight(1f),
                        color = colorResource(R.color.separator)
                    )
                }
                // Availability Text
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f, fill = true),
                    text = availableCountText,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // Only null skips the detail line. An empty string still adds a Text with its 4dp top
        // padding.
        if (detailText != null) {
            Text(
                text = detailText,
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
