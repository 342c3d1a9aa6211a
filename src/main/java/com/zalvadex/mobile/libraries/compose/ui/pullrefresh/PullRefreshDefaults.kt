/*
 * Two shared pull-to-refresh distances: an 80dp threshold and a 56dp offset.
 */
package com.zalvadex.mobile.libraries.compose.ui.pullrefresh

import androidx.compose.ui.unit.dp

object PullRefreshDefaults {
    val RefreshThreshold = 80.dp

    val RefreshingOffset = 56.dp
}
