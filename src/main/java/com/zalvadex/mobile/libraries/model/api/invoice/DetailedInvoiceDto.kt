/*
 * Holds one invoice's detail as read by Jackson: its identifiers, currency, creation time, cost
 * and tax totals, and four activity sections. Charging uses ChargingActivitiesDto; reservation
 * fees, memberships and adjustments share InvoiceActivitiesDto.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

/**
 * Only currency, createdOn and the four sections are nullable, so callers must handle those as
 * absent; every other property is a non-null Kotlin type.
 */
data class DetailedInvoiceDto(
        @JsonProperty("invoiceId") val invoiceId: Long,
        @JsonProperty("invoiceNumber") val invoiceNumber: Long,
        @JsonProperty("currency") val currency: Currency?,
        @JsonProperty("createdOn") val createdOn: Long?,
        @JsonProperty("totalCost") val totalCost: BigDecimal,
        @JsonProperty("totalTax") val totalTax: BigDecimal,
        @JsonProperty("chargingActivities") val chargingActivities: ChargingActivitiesDto?,
        @JsonProperty("reservationFees") val reservationFees: InvoiceActivitiesDto?,
        @JsonProperty("membershipActivities") val membershipActivities: InvoiceActivitiesDto?,
        @JsonProperty("adjustments") val adjustments: InvoiceActivitiesDto?
) : Serializable
