package com.zalvadex.mobile.libraries.model.api.location

import java.io.Serializable

/**
 * A position in degrees; a fix from a device also carries its accuracy (m), provider and time (ms).
 */
data class LocationDto(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
) : Serializable {

    constructor(bounds: ZalvadexLatLngBounds?) : this() {
        this.bounds = bounds
    }

    var bounds: ZalvadexLatLngBounds? = null
    var accuracy: Float = 0f
    var provider: String? = null
    var time: Long = 0L
}
