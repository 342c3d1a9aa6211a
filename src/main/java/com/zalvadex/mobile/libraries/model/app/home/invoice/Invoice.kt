/*
 * Invoice summary row: number, date, cost text and status text resource.
 */
package com.zalvadex.mobile.libraries.model.app.home.invoice

class Invoice(
    val invoiceNumber: Long,
    val date: String,
    val totalCost: String,
    val statusText: InvoiceStatusTextRes,
)
