/*
 * Converts a dp padding resource to pixels, capped at a quarter of the screen's width and of its
 * height.
 */
package com.zalvadex.mobile.android.driver.util

import android.content.res.Resources
import com.zalvadex.mobile.android.cez.driver.R
import kotlin.math.roundToInt

object GoogleMapUtil {

    fun computeZoomPadding(resources: Resources): Int {
        val widthMap = resources.displayMetrics.widthPixels
        val heightMap = resources.displayMetrics.heightPixels
        // For example, a resource value of 48 at density 2.5 gives 120 px, and on a screen 400 px
        // wide the cap lowers that to 100.
        var padding = (resources.getInteger(R.integer.default_zoom_padding) * resources.displayMetrics.density).roundToInt()
        val maxPaddingByWidth = widthMap / 4
        if (padding > maxPaddingByWidth) {
            padding = maxPaddingByWidth
        }
        val maxPaddingByHeight = heightMap / 4
        if (padding > maxPaddingByHeight) {
            padding = maxPaddingByHeight
        }
        return padding
    }
}
