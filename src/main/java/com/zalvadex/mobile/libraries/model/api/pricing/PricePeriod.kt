/*
 * Immutable price for one time span, where each JsonProperty fixes the JSON key Jackson maps; only
 * the period type may be null.
 */
package com.zalvadex.mobile.libraries.model.api.pricing

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

data class PricePeriod(
    @JsonProperty("startTime") val startTime: Date,
    @JsonProperty("endTime") val endTime: Date,
    @JsonProperty("price") val price: BigDecimal,
    @JsonProperty("type") val type: PricePeriodType?
) : Serializable
