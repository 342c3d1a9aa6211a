/*
 * Requests location fixes from the platform LocationManager and forwards each one, wrapped as a
 * LocationResult, to AndroidLocationService. Both start methods refresh the list of enabled
 * providers, cancel this listener's earlier registration, and prefer the fused provider when it is
 * enabled, otherwise GPS. They differ only in the minimum interval: one second for startUpdates,
 * one minute for startSlowUpdates.
 */
package com.zalvadex.mobile.android.core.service.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.google.android.gms.location.LocationResult

class AndroidLocationProvider(
    private val locationManager: LocationManager,
    private val service: AndroidLocationService,
) : LocationProvider, LocationListener {
    private var providers: List<String> = emptyList()
    override val type = LocationProviderType.ANDROID

    override fun startUpdates() {
        providers = locationManager.getProviders(true)
        // Unregistering first means only the request made below stays active when switching
        // between the fast and slow rates.
        stopUpdates()

        // GPS is chosen whenever fused is not enabled, even if GPS itself is missing from the
        // enabled list.
        val providerName = if (providers.any { it == LocationManager.FUSED_PROVIDER })
            LocationManager.FUSED_PROVIDER
        else
            LocationManager.GPS_PROVIDER

        locationManager.requestLocationUpdates(
            providerName,
            1000,
            0F,
            this,
        )
    }

    override fun stopUpdates() {
        locationManager.removeUpdates(this)
    }

    override fun startSlowUpdates() {
        providers = locationManager.getProviders(true)
        stopUpdates()

        val providerName = if (providers.any { it == LocationManager.FUSED_PROVIDER })
            LocationManager.FUSED_PROVIDER
        else
            LocationManager.GPS_PROVIDER

        locationManager.requestLocationUpdates(
            providerName,
            60000,
            0F,
            this,
        )
    }

    /**
     * Each platform fix becomes a one-element LocationResult, so the service handles fixes from
     * both providers through the same path.
     */
    override fun onLocationChanged(location: Location) {

        val result = LocationResult.create(listOf(location))
        service.onLocationResult(result)
    }

}
