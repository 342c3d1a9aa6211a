/*
 * Draws a bar filled with `color`, a gradient fill spanning `value` percent of the bar's measured
 * width, and an optional translucent highlight that sweeps back and forth. onGloballyPositioned
 * writes the measured width twice, in dp for the fill width and in pixels for the highlight
 * offset. Before the first layout pass the width is 0, so the fill starts empty and appears once
 * the size is reported.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@JvmName("GradientLinearProgressBar")
@Composable
internal fun GradientLinearProgressBar(
    modifier: Modifier,
    color: Color,
    gradient: Brush,
    value: Int,
    shouldAnimate: Boolean = false
) {
    val transition = rememberInfiniteTransition(label = "rememberInfiniteTransition")
    // Moves from -1 to 2.5 over 1200 ms, then runs back the same way. Multiplied by the bar width,
    // this starts the highlight one full width left of the bar and ends it well past the right
    // edge.
    val xGradient by transition.animateFloat(
        initialValue = -1f,
        targetValue = 2.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ), label = "infiniteTransition"
    )
    val density = LocalDensity.current
    // Holds the width in dp and feeds the fill width, so a size change recomposes the bar.
    var parentWidth by remember { mutableStateOf(0.dp) }
    // Holds the width in pixels for the offset lambda, which reads it during layout. The holder is
    // recreated whenever parentWidth changes.
    val parentWidthPx = remember(parentWidth) { mutableIntStateOf(0) }
    Box(
        modifier
            .background(color = color, shape = RectangleShape)
            .onGloballyPositioned {
                parentWidthPx.intValue = it.size.width
                parentWidth = with(density) {
                    it.size.width.toDp()
                }
            }
    ) {
        // Only the end corners are rounded, which gives the fill a rounded leading edge and a
        // square start.
        val progressShape = RoundedCornerShape(
            topStartPercent = 0,
            topEndPercent = 100,
            bottomEndPercent = 100,
            bottomStartPercent = 0
        )
        if (shouldAnimate) {
            Box(
                modifier = Modifier
                    .zIndex(2f)
                    .fillMaxHeight()
                    // moves the highlight across the bar by the animated fraction of its width
                    .offset {
                        // With a width of 300 px and xGradient 0.5, the highlight is shifted 150
                        // px.
                        IntOffset(x = (parentWidthPx.intValue * xGradient).toInt(), y = 0)
                    }
                    .background(
                        Brush.linearGradient(
                            colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.4f), Color.Transparent)
                        )
                    )
                    .fillMaxWidth(fraction = 0.4f)
            )
        }
        Box(
            modifier = Modifier
                .background(gradient, progressShape)
                .fillMaxHeight()
                .width(parentWidth * value / 100)
        )
    }
}
