/*
 * Request body with one optional field, placeholder, defaulting to null.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

data class InvoiceListRequestBody(
    val placeholder: String? = null
)
