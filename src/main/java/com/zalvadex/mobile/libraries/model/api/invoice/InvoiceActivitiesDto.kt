/*
 * Holds an invoice's overall cost and tax as exact BigDecimal amounts, together with its
 * per-activity rows, all mapped from JSON by Jackson.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal

data class InvoiceActivitiesDto (
    @JsonProperty("totalCost")
    val totalCost: BigDecimal,

    @JsonProperty("totalTax")
    val totalTax: BigDecimal,

    @JsonProperty("items")
    val items: List<InvoiceActivityDto>,
): Serializable
