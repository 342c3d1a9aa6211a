package com.zalvadex.mobile.libraries.compose.ui.view.vehicle

import androidx.compose.ui.unit.dp

/**
 * Spacing of the vehicle cards: the card's outer padding, the gap between its rows and the size
 * of its check icon.
 */
object Dimens {
    val cardPaddingStart = 20.dp
    val cardPaddingTop = 8.dp
    val cardPaddingEnd = 20.dp
    val cardPaddingBottom = 8.dp
    val contentSpacing = 8.dp
    val iconSize = 24.dp
}
