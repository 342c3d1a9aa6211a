/*
 * Display-ready text for one pricing period's range and price value.
 */
package com.zalvadex.mobile.libraries.model.app.pricingDetails

data class PricePeriodDisplay(
    val dataRangeText: String,
    val priceValueText: String,
)
