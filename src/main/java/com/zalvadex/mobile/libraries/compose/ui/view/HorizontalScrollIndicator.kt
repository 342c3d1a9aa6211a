/*
 * Draws a fade-out overlay for one edge of horizontally scrolling content. It has three layers: a
 * solid 24dp strip in the component background color, a 36dp gradient band that blends into that
 * strip, and an arrow icon on top. HorizontalScrollIndicator builds this at the end edge for a
 * caller-supplied modifier, and HorizontalScrollIndicatorPreview builds the mirrored start-edge
 * layout. Both read LocalLayoutDirection to choose the arrow and the gradient color order, because
 * alignment and padding follow the layout direction while the gradient is drawn left to right on
 * screen.
 */
package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zalvadex.mobile.android.cez.driver.R

@ZalvadexPreview
@Composable
fun HorizontalScrollIndicatorPreview() {
    Box(
        modifier = Modifier
            .fillMaxHeight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // Solid strip covering the first 24dp from the start edge; the gradient band begins where
        // it ends because its start padding equals this width.
        Box(
            modifier = Modifier
                .fillMaxHeight(1f)
                .width(24.dp)
                .background(
                    colorResource(R.color.component_background),
                    shape = RectangleShape,
                ),
        )
        // The arrow points toward the start edge. zIndex 1 keeps it above the gradient box
        // declared after it, and the 6dp top padding shifts the centered glyph down by 3dp.
        Icon(
            imageVector =
            when (LocalLayoutDirection.current) {
                LayoutDirection.Ltr -> Icons.Filled.KeyboardArrowLeft
                else -> Icons.Filled.KeyboardArrowRight
            },
            tint = Color(0xFF808093),
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .padding(top = 6.dp)
                .align(alignment = Alignment.CenterStart)
        )
        Box(
            modifier = Modifier
                .fillMaxHeight(1f)
                .padding(start = 24.dp)
                .width(36.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = when (LocalLayoutDirection.current) {
                            // Brush.horizontalGradient runs from physical left to right, so the
                            // color order is swapped per direction to keep the opaque end next to
                            // the solid strip.
                            LayoutDirection.Ltr -> listOf(
                                colorResource(R.color.component_background),
                                Color.Transparent
                            )
                            else -> listOf(
                                Color.Transparent,
                                colorResource(R.color.component_background),
                            )
                        }
                    )
                )
        )
    }
}

@Composable
fun HorizontalScrollIndicator(modifier: Modifier) {
    // The Box takes its width from its widest child, the gradient box at 36dp plus 24dp of end
    // padding, so the overlay is 60dp wide unless the caller's modifier constrains it.
    Box(
        modifier = modifier.fillMaxHeight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(1f)
                .width(24.dp)
                .background(
                    colorResource(R.color.component_background),
                    shape = RectangleShape,
                ),
        )
        Icon(
            imageVector =
            when (LocalLayoutDirection.current) {
                LayoutDirection.Ltr -> Icons.Filled.KeyboardArrowRight
                else -> Icons.Filled.KeyboardArrowLeft
            },
            tint = Color(0xFF808093),
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .padding(top = 6.dp)
                .align(alignment = Alignment.CenterEnd)
        )
        // Padding is applied before width, so the 36dp gradient sits just inside the 24dp strip.
        // In RTL, CenterEnd is the left edge, so the background color comes first and the gradient
        // still fades into the strip.
        Box(
            modifier = Modifier
                .fillMaxHeight(1f)
                .align(alignment = Alignment.CenterEnd)
                .padding(end = 24.dp)
                .width(36.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = when (LocalLayoutDirection.current) {
                            LayoutDirection.Ltr -> listOf(
                                Color.Transparent,
                                colorResource(R.color.component_background),
                            )
                            else -> listOf(
                                colorResource(R.color.component_background),
                                Color.Transparent
                            )
                        }
                    )
                )
        )
    }
}
