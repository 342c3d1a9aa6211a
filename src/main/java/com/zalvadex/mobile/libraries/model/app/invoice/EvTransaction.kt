/*
 * One charging transaction. Cost is preformatted text, tax is numeric, and the report link is
 * optional.
 */
package com.zalvadex.mobile.libraries.model.app.invoice

data class EvTransaction(
    val evTransactionId: Long,
    val formattedDate: String,
    val siteName: String,
    val plan: String,
    val totalCost: String,
    val tax: Double,
    val breakdownReportLink: String? = null
)
