/*
 * Maps one invoice summary row from JSON, giving the total cost alongside separate charging,
 * reservation-fee, membership and adjustment costs, all held as Double in a single currency.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Only issuedDate and status are declared nullable; BillingPaymentStatus is not imported, so it
 * resolves from this same package.
 */
data class InvoiceListDto (
    @JsonProperty("invoiceNumber")
    val invoiceNumber: Long,

    @JsonProperty("invoiceId")
    val invoiceId: Long,

    @JsonProperty("issuedDate")
    val issuedDate: Long?,

    @JsonProperty("customerName")
    val customerName: String,

    @JsonProperty("customerId")
    val customerId: Long,

    @JsonProperty("totalCost")
    val totalCost: Double,

    @JsonProperty("chargingActivitiesCost")
    val chargingActivitiesCost: Double,

    @JsonProperty("reservationFeesCost")
    val reservationFeesCost: Double,

    @JsonProperty("membershipActivitiesCost")
    val membershipActivitiesCost: Double,

    @JsonProperty("adjustmentsCost")
    val adjustmentsCost: Double,

    @JsonProperty("currency")
    val currency: Currency,

    @JsonProperty("status")
    val status: BillingPaymentStatus?,
): Serializable
