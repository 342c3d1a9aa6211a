/*
 * Shows a compact loading pill for the map. MapProgressSurface draws the shadowed Surface, and
 * MapLoadingIndicator fills it with an animated progress icon next to the shared loading text. The
 * surface adds no sizing of its own, so the pill takes its size from the indicator row.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.map

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress

@Composable
fun MapProgressSurface(modifier: Modifier = Modifier) {
    // The shadow's outline uses this shape. Ambient and spot shadow both take shadowColor, so the
    // shadow has a single tint.
    val shape = CircleShape
    val shadowColor = colorResource(id = R.color.shadow)
    Surface(modifier = modifier.shadow(
        elevation = 10.dp,
        shape = shape,
        ambientColor = shadowColor,
        spotColor = shadowColor
    )) {
        MapLoadingIndicator()
    }
}

@Composable
fun MapLoadingIndicator() {
    // The row is 32 dp tall and the icon is 24 dp, which leaves 4 dp above and below the icon. The
    // extra end padding (12 dp against 8 dp at the start) balances the space after the text.
    Row(
        modifier = Modifier
            .height(32.dp)
            .padding(start = 8.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LottieProgress(
            modifier = Modifier.size(24.dp),
        )
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(id = R.string.common_loading),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
