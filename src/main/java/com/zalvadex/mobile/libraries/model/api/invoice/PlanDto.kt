/*
 * Serializable id-and-name record bound to JSON keys, with both fields declared non-null.
 */
package com.zalvadex.mobile.libraries.model.api.invoice

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PlanDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String
) :Serializable
