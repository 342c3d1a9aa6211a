/*
 * Copies a platform Location's coordinates, accuracy, provider and fix time into a LocationDto.
 */
package com.zalvadex.mobile.android.core.service.location

import android.location.Location
import com.zalvadex.mobile.libraries.model.api.location.LocationDto

fun Location.toLocationDto() = LocationDto(latitude, longitude).also {
    it.accuracy = accuracy
    it.provider = provider
    it.time = time
}
