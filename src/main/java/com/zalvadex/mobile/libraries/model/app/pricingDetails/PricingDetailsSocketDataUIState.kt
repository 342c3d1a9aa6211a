/*
 * UI state for one socket row: its name plus status icon and tint resource ids.
 */
package com.zalvadex.mobile.libraries.model.app.pricingDetails

import androidx.annotation.DrawableRes

data class PricingDetailsSocketDataUIState(
    val socketName: String,
    @DrawableRes val socketStatusIconId: Int,
    @DrawableRes val socketStatusIconTintId: Int,
)
