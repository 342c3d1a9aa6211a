/*
 * Draws a pull-to-refresh indicator: a 40dp circular badge that shows a small triangle while the
 * user pulls and crossfades to a Lottie loader while refreshing. PullRefreshIndicator reads
 * state.progress to decide whether the badge casts a shadow and, when enabled is true, to move and
 * scale the badge in a graphics layer. PullRefreshArrow feeds the same progress through a tween
 * and passes the result to drawArrowPath as the triangle's alpha. drawArrowPath rebuilds one
 * remembered Path on every draw. PullRefreshState is only read here.
 */
package com.zalvadex.mobile.libraries.compose.ui.pullrefresh

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress

import kotlin.math.min

internal val IndicatorSize = 40.dp

private val IndicatorShape = CircleShape

/**
 * The arrow canvas is sized from these two values: (7.5dp + 2.5dp) × 2 = 20dp. strokeWidth also
 * nudges the triangle down by half its width.
 */
private val ringRadius = 7.5.dp
private val strokeWidth = 2.5.dp

private val ArrowWidth = 10.dp
private val ArrowHeight = 5.dp

private val ShadowElevation = 6.dp

/**
 * A 300ms linear tween, so the arrow's alpha trails the pull progress instead of jumping with it.
 */
private val ProgressAnimationSpec = tween<Float>(durationMillis = 300, easing = LinearEasing)

@JvmName("PullRefreshArrow")
@Composable
fun PullRefreshArrow(state: PullRefreshState, color: Color, modifier: Modifier) {
    // The path is remembered so each draw can reset and refill the same object instead of
    // allocating a new one.
    val path = remember {
        Path().apply { fillType = PathFillType.EvenOdd }
    }

    // Keying on state and reading progress through derivedStateOf lets the animation retarget only
    // when the progress value actually changes.
    val progress by remember(state) { derivedStateOf { state.progress } }
    val animatedProgress by animateFloatAsState(progress, ProgressAnimationSpec)

    Canvas(modifier.semantics(mergeDescendants = false) { }) {
        // Rotation is fixed at 0 and scale at 1, so only the alpha changes with progress.
        val values = ArrowValues(
            rotation = 0f,
            scale = 1f
        )
        drawArrowPath(
            path, size.toRect(), color, animatedProgress, values
        )
    }
}

/**
 * A drop down style "Pull to Refresh" indicator.
 *
 * @param refreshing if the indicator should be showing the loading animation instead of the arrow.
 * @param state the state of the overall swipe refresh.
 * @param modifier the modifier to be applied to the pull refresh indicator.
 * @param backgroundColor the background color of the indicator.
 * @param color the color of the arrow.
 */
@JvmName("PullRefreshIndicator")
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    color: Color,
    enabled: Boolean = false
) {
    // The shadow is on while refreshing or while any pull progress exists. Otherwise elevation is
    // 0dp and the idle badge casts none.
    val showElevation by remember(state, refreshing) {
        derivedStateOf { refreshing || state.progress > 0f }
    }

    Box(
        modifier = modifier
            .size(IndicatorSize)
            .inspectable(inspectorInfo = debugInspectorInfo { }) {
                Modifier
                    .drawWithContent { drawContent() }
                    .graphicsLayer {
                        enabled.takeIf { it }?.let {
                            // Adding 1 shifts the range. For example, progress 0.5 gives 1.5,
                            // while zero or negative progress gives null and skips the block.
                            val progress = state.progress.takeIf { it > 0.0 }?.plus(1.0)

                            progress?.let {
                                // In the layer scope, size is this badge's own size, so a 40dp
                                // badge gives 20dp here.
                                val parentHeight = size.height / 2

                                // Worked example: progress 0.5 gives it = 1.5, a translation of
                                // 20dp × 1.35 = 27dp, and a scale of 0.75. Progress 1 gives 37dp
                                // and a scale of 1.
                                translationY = (parentHeight * (it - 0.15f)).toFloat()

                                scaleX = (progress / 2).toFloat()
                                scaleY = (progress / 2).toFloat()
                            }
                        }
                    }
            }
            .shadow(elevation = if (showElevation) ShadowElevation else 0.dp, shape = IndicatorShape, clip = true)
            .background(
                if (backgroundColor == MaterialTheme.colorScheme.surface) {
                    // Only the default surface color gets tonal elevation applied; any other color
                    // the caller passes is used unchanged.
                    MaterialTheme.colorScheme.surfaceColorAtElevation(ShadowElevation)
                } else {
                    backgroundColor
                },
                IndicatorShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The 100ms crossfade is keyed on refreshing, so the arrow and the loader fade into each
        // other whenever refreshing flips.
        Crossfade(
            targetState = refreshing,
            animationSpec = tween(100),
            label = ""
        ) { loading ->
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                if (loading) {
                    // At 80% of the 40dp badge, the loader is 32dp.
                    LottieProgress(modifier = Modifier.fillMaxSize(0.8f))
                } else {
                    PullRefreshArrow(
                        state,
                        color,
                        Modifier
                            .size((ringRadius + strokeWidth) * 2)
                    )
                }
            }
        }
    }
}

/**
 * Builds a triangle from (0,0) to (w,0) to (w/2,h), then moves it right of center. For the 20dp
 * canvas: radius is 10dp and inset is 5dp, so x = 10 + 10 − 5 = 15dp and y = 10 + 1.25 = 11.25dp.
 */
private fun DrawScope.drawArrowPath(
    path: Path,
    rect: Rect,
    color: Color,
    alpha: Float,
    values: ArrowValues,
) {
    path.apply {
        // The path is shared across draws. Without this reset, each frame's segments would pile up
        // on the previous ones.
        reset()
        moveTo(0f, 0f) // Move to left corner
        lineTo(ArrowWidth.toPx() * values.scale, 0f) // Line to right corner
        // Line to bottom corner
        lineTo(
            (ArrowWidth.toPx() * values.scale) / 2,
            ArrowHeight.toPx() * values.scale
        )

        val radius = min(rect.width, rect.height) / 2f
        val inset = ArrowWidth.toPx() * values.scale / 2f
        translate(
            Offset(
                rect.center.x + radius - inset,
                rect.center.y + strokeWidth.toPx() / 2f
            )
        )
        // Closing draws the last edge back to the translated start corner, which completes the
        // triangle.
        close()
    }
    // Rotates about the draw scope's center by values.rotation degrees, then fills the path with
    // the animated progress as alpha.
    rotate(values.rotation) {
        drawPath(path = path, color = color, alpha = alpha)
    }
}
