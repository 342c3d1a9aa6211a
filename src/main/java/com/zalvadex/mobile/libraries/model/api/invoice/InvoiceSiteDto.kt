/*
 * Serializable record of a nullable id and name, bound to JSON keys through Jackson.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class InvoiceSiteDto(
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("name")
    val name: String?
) :Serializable
