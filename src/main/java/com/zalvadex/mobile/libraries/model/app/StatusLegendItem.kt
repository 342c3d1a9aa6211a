package com.zalvadex.mobile.libraries.model.app

import androidx.annotation.ColorInt

/**
 * Represents an item in the status legend.
 *
 * @property label The label describing the status.
 * @property color The color representing the status. This is stored as an @ColorInt integer.
 */
class StatusLegendItem(val label: String, @ColorInt val color: Int)
