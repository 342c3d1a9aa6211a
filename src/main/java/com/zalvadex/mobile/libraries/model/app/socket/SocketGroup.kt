/*
 * Describes one socket type for display through a drawable icon with a color tint resource, the
 * type name, combined stats, and optional price and max-power texts.
 */
package com.zalvadex.mobile.libraries.model.app.socket

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zalvadex.mobile.libraries.model.app.station.CombinedSocketGroupStats

data class SocketGroup(
    @DrawableRes val socketTypeIconRes: Int,
    @ColorRes val socketTypeIconTint: Int,
    val socketTypeName: String,
    val combinedSocketGroupStats: CombinedSocketGroupStats,
    val socketPriceText: String?,
    val maxPowerText: String?
)
