/*
 * Full invoice with text totals. Each of its four activity sections can be null.
 */
package com.zalvadex.mobile.libraries.model.app.invoice

data class DetailedInvoice(
    val invoiceNumber: Long,
    val date: String?,
    val totalCost: String,
    val totalTax: String,
    val membershipActivities: InvoiceActivities?,
    val chargingActivities: ChargingActivities?,
    val reservationFees: InvoiceActivities?,
    val adjustments: InvoiceActivities?
)
