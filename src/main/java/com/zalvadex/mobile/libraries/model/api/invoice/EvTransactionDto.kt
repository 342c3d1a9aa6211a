/*
 * Describes one EV charging transaction, an entry of ChargingActivitiesDto.items, with its site,
 * customer, card, plan and cost.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

/**
 * Cost is a BigDecimal but tax is a Double, so mixing them needs a conversion; site and sponsored
 * may be null.
 */
data class EvTransactionDto(
        @JsonProperty("evTransactionId") val evTransactionId: Long,
        @JsonProperty("date") val date: Long,
        @JsonProperty("site") val site: InvoiceSiteDto?,
        @JsonProperty("customer") val customer: InvoiceCustomerDto,
        @JsonProperty("cardNumber") val cardNumber: String,
        @JsonProperty("tax") val tax: Double,
        @JsonProperty("totalCost") val totalCost: BigDecimal,
        @JsonProperty("plan") val plan: PlanDto,
        @JsonProperty("sponsored") val sponsored: Boolean?
) : Serializable
