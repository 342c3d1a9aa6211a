/*
 * Groups charging transactions with aggregate cost and tax amounts, read by Jackson from the JSON
 * keys named in @JsonProperty.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

/**
 * Java serialization also needs each item to be Serializable, which EvTransactionDto is.
 */
data class ChargingActivitiesDto(
        @JsonProperty("totalCost") val totalCost: BigDecimal,
        @JsonProperty("totalTax") val totalTax: BigDecimal,
        @JsonProperty("items") val items: List<EvTransactionDto>
) : Serializable
