package com.zalvadex.mobile.libraries.compose.ui.basic

/**
 * One segment of ZalvadexSingleChoiceSegmentedButtons: an optional drawable and an optional string
 * resource id. Equal ids make equal segments.
 */
data class SegmentedButtonData(
    val iconId: Int?,
    val labelTextId: Int?
)
