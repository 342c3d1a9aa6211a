/*
 * Carries a nullable integer that Jackson maps from the JSON field "ads".
 */
package com.zalvadex.mobile.libraries.model.api.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class ExternalCouponResponse(
    @JsonProperty("ads")
    val ads: Int?
)
