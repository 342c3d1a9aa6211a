/*
 * Centres the map on a device location at the configured zoom, unless the location fix is stale,
 * in which case it hands off to vm.animateToMyLocation.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState

suspend fun moveCameraToLocation(
    location: LocationDto,
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState
) {
    val currentTime = System.currentTimeMillis()
    val timeDelta = currentTime - location.time
    // location.time is subtracted from wall-clock milliseconds, so a fix 7000 ms old takes the
    // view-model path while one 3000 ms old is animated to here.
    if (timeDelta > 5000L) {
        vm.animateToMyLocation()
    } else {
        val latLng = location.toLatLng()
        val zoomLevel = vm.configManager.currentLocationMapZoomFactor.toFloat()
        val newLatLng = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
        cameraPositionState.animate(newLatLng, 1600)
    }
}
