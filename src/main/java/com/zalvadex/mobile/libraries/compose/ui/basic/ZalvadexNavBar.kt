/*
 * Builds a bottom navigation bar from a Surface that supplies the background colour and the shadow
 * elevation. Inside it, a full-width Row holds the items the caller passes in. The Row is padded
 * by window insets, which default to the navigation bars, and is marked as a selectable group so
 * accessibility services treat the items as one set of choices.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@JvmName("ZalvadexNavigationBar")
@Composable
fun ZalvadexNavigationBar(
    modifier: Modifier = Modifier,
    background: Color = colorResource(R.color.tab_bar_background),
    elevation: Dp = 2.dp,
    windowInsets: WindowInsets = WindowInsets.navigationBars,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        color = background,
        shadowElevation = elevation,
    ) {
        // The inset padding is applied before the height, so the 56.dp is the area inside the
        // insets: a 24.dp navigation-bar inset gives a Row 80.dp tall. Items are spaced 8.dp apart
        // and aligned to the top.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .windowInsetsPadding(windowInsets)
                .height(56.dp)
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
            content = content,
        )
    }
}
