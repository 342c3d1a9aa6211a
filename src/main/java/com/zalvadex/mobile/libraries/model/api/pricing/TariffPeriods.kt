/*
 * Bundles a list of price periods with optional minimum and maximum prices and an optional period
 * type.
 */
package com.zalvadex.mobile.libraries.model.api.pricing

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal

/**
 * Unlike the other fields, periods is not nullable, so Kotlin callers must pass a list, even an
 * empty one.
 */
data class TariffPeriods (
    @JsonProperty("minPrice") val minPrice: BigDecimal?,
    @JsonProperty("maxPrice") val maxPrice: BigDecimal?,
    @JsonProperty("periods") val periods: List<PricePeriod>,
    @JsonProperty("periodsType") val periodsType: PricePeriodType?
) : Serializable
