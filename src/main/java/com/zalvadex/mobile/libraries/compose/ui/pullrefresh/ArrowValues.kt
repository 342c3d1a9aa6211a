/*
 * Holds the rotation and scale that drawArrowPath applies to the arrow.
 */
package com.zalvadex.mobile.libraries.compose.ui.pullrefresh

internal class ArrowValues(
    val rotation: Float,
    val scale: Float
)
