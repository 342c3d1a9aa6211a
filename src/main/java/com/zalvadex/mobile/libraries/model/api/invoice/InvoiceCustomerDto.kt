/*
 * Carries an invoice customer's id and name, read from JSON keys of the same names.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class InvoiceCustomerDto(
    @JsonProperty("id")
    val id: Long,

    @JsonProperty("name")
    val name: String,
): Serializable
