/*
 * One pricing basis's overall price range text, its ordered period rows, and an optional period
 * type.
 */
package com.zalvadex.mobile.libraries.model.app.pricingDetails

import com.zalvadex.mobile.libraries.model.api.pricing.PricePeriodType

data class TariffPeriodsDisplay(
    val priceRangeText: String,
    val pricePeriods: ArrayList<PricePeriodDisplay>,
    val pricePeriodType: PricePeriodType?
)
