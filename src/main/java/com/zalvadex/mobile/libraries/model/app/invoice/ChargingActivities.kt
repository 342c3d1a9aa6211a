/*
 * Charging section of an invoice: text totals and its transactions.
 */
package com.zalvadex.mobile.libraries.model.app.invoice

data class ChargingActivities(
    val totalCost: String,
    val totalTax: String,
    val transactions: ArrayList<EvTransaction>

)
