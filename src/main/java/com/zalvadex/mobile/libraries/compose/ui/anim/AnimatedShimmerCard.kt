/*
 * Draws an animated placeholder card for loading states. An infinite transition moves a float from
 * 0 to 1000 and back, linearly. ShimmerCard turns that value into the end point of a linear
 * gradient built from the given colours. It hands the gradient to LoadingCardItem, which paints it
 * inside a shaped Surface. DefaultShimmerCard only forwards to ShimmerCard with different
 * defaults.
 */
package com.zalvadex.mobile.libraries.compose.ui.anim

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * The modifier is required here and is applied only to the outer Surface, so the caller sets the
 * card's size and placement.
 */
@Composable
fun ShimmerCard(
    modifier: Modifier,
    shape: Shape = ShapeDefaults.Large,
    items: List<Color> = listOf(
        Color(0xFFE8E8E8),
        Color(0xFFF4F4F4),
        Color(0xFFE9E9E9)
    )
) {
    val inifinteTransition = rememberInfiniteTransition(label = "inifinteTransition")
    // In Reverse mode the value takes 800 ms to go from 0 to 1000 and 800 ms to return, so one
    // full cycle lasts 1600 ms; for example, 400 ms into the cycle the value is 500. The value is
    // used as pixels for the gradient offset.
    val translateAnimation = inifinteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "translateShimmer"
    )
    // The gradient end point moves back and forth along the diagonal to produce the shimmer
    LoadingCardItem(
        modifier = modifier,
        gradient = Brush.linearGradient(
            colors = items,
            start = Offset.Zero,
            end = Offset(x = translateAnimation.value, y = translateAnimation.value)
        ),
        shape = shape
    )
}

/**
 * Same as ShimmerCard except the modifier is optional and the default shape is ExtraSmall; the
 * default colours repeat ShimmerCard's list.
 */
@Composable
fun DefaultShimmerCard(
    modifier: Modifier = Modifier,
    items: List<Color> = listOf(
        Color(0xFFE8E8E8),
        Color(0xFFF4F4F4),
        Color(0xFFE9E9E9)
    ),
    shape: Shape = ShapeDefaults.ExtraSmall
) {
    ShimmerCard(
        modifier = modifier,
        shape = shape,
        items = items
    )
}

@Composable
private fun LoadingCardItem(
    modifier: Modifier,
    gradient: Brush,
    shape: Shape
) {
    // The Surface applies the shape and the caller's modifier; the gradient is drawn only on the
    // inner Row.
    Surface(
        modifier = modifier,
        shape = shape,
    ) {
        // The Row has no children, so it shows nothing but its background.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.background(gradient),
        ) {}
    }
}
