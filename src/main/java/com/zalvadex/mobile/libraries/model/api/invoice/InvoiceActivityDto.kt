/*
 * Describes one invoice activity row mapped by Jackson, with exact BigDecimal amounts for rate,
 * tax and cost but a Double discount.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only type and discount are declared nullable, so either may be absent.
 */
data class InvoiceActivityDto (
    @JsonProperty("type")
    val type: BillingProductType?,

    @JsonProperty("quantity")
    val quantity: Int,

    @JsonProperty("rate")
    val rate: BigDecimal,

    @JsonProperty("tax")
    val tax: BigDecimal,

    @JsonProperty("totalCost")
    val totalCost: BigDecimal,

    @JsonProperty("discount")
    val discount: Double?,
):Serializable
