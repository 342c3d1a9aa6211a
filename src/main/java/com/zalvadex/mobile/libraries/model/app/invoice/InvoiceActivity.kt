/*
 * Serializable invoice line item. Money fields are text, and discount is a nullable number.
 */
package com.zalvadex.mobile.libraries.model.app.invoice

import java.io.Serializable

data class InvoiceActivity(
    val billingProductType: String,
    val quantity: Int,
    val rate: String,
    val tax: String,
    val totalCost: String,
    val discount: Double?,
    val totalTax: String
) : Serializable
