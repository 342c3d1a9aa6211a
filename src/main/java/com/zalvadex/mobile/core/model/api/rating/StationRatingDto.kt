/*
 * Serializable holder for optional charging and safety scores plus free-text comments.
 */
package com.zalvadex.mobile.core.model.api.rating

import java.io.Serializable

class StationRatingDto(
    val chargingRating: Int? = null,
    val safetyRating: Int? = null,
    val comments: String? = null
) : Serializable
