/*
 * Draws the ic_help drawable tinted with the caller's colour, centred in a box with 8 dp padding
 * on every side.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun MapLegendImage(color: Color) {
    Box(Modifier.padding(8.dp), contentAlignment = Alignment.Center) {

        // ColorFilter.tint defaults to the SrcIn blend mode, so the icon keeps its shape and
        // transparency while every visible pixel takes the given colour.
        Image(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.ic_help),
            contentDescription = "legend_image",
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color)
        )
    }
}
