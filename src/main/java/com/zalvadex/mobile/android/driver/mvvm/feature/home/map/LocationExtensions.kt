/*
 * Converts an API location DTO into a Google Maps LatLng, copying its latitude and longitude
 * unchanged.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.google.android.gms.maps.model.LatLng

fun LocationDto.toLatLng(): LatLng {
    return LatLng(this.latitude, this.longitude)
}
