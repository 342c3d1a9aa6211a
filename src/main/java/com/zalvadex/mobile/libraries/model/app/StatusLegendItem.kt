package com.zalvadex.mobile.libraries.model.app

import androidx.annotation.ColorRes

/**
 * Represents an item in the status legend.
 *
 * @property label The label describing the status.
 * @property color The color representing the status. This is stored as an @ColorRes resource id.
 */
class StatusLegendItem(val label: String, @ColorRes val color: Int)
