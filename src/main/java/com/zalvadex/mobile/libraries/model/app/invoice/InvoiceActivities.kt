/*
 * One invoice section: text totals plus its itemised activities.
 */
package com.zalvadex.mobile.libraries.model.app.invoice

data class InvoiceActivities(
    val totalCost: String,
    val totalTax: String,
    val items: ArrayList<InvoiceActivity>
)
