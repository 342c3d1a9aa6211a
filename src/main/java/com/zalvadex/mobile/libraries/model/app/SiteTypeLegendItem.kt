/*
 * Legend entry pairing a label with an optional drawable icon and a highlight flag.
 */
package com.zalvadex.mobile.libraries.model.app

import androidx.annotation.DrawableRes

class SiteTypeLegendItem(
    val label: String,
    @DrawableRes val iconResId: Int? = null,
    val highlighted: Boolean = false
)
