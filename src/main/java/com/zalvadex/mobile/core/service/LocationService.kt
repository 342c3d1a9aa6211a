/*
 * Declares the listener through which a location, as a LocationDto, is handed to interested code.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.libraries.model.api.location.LocationDto

interface LocationService {

    interface ZalvadexLocationListener {
        fun onLocationReceived(locationDto: LocationDto)
    }

}
