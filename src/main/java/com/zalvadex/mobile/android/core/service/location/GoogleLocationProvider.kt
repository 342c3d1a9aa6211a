/*
 * Gets fixes from the Play services fused location client and passes each LocationResult unchanged
 * to AndroidLocationService. Each start method rebuilds request for its rate, removes this
 * callback, then registers it again with callbacks delivered on the main looper. stopUpdates only
 * removes the callback.
 */
package com.zalvadex.mobile.android.core.service.location

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class GoogleLocationProvider(
    context: Context,
    private val service: AndroidLocationService,
) : LocationCallback(), LocationProvider {

    /**
     * The initial value matches the fast request, and every start call replaces it before it is
     * used.
     */
    var request = LocationRequest.Builder(1000)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setMinUpdateDistanceMeters(0f)
        .setMinUpdateIntervalMillis(1000)
        .setMaxUpdateDelayMillis(1000)
        .setWaitForAccurateLocation(false)
        .build()

    private val client =
        LocationServices.getFusedLocationProviderClient(context.applicationContext)

    override val type = LocationProviderType.GOOGLE

    override fun startUpdates() {
        request = LocationRequest.Builder(1000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setMinUpdateDistanceMeters(0f)
            .setMinUpdateIntervalMillis(1000)
            .setMaxUpdateDelayMillis(1000)
            .setWaitForAccurateLocation(false)
            .build()

        // Unregistering first means only the request just built applies to this callback.
        client.removeLocationUpdates(this)

        client.requestLocationUpdates(
            request,
            this,
            Looper.getMainLooper()
        )
    }

    override fun startSlowUpdates() {
        // Slow mode asks for a 60 s interval with a 60 s minimum and waits for an accurate first
        // fix. The maximum delay stays at 1 s, below the interval, so results are not held back to
        // be batched.
        request = LocationRequest.Builder(60000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setMinUpdateDistanceMeters(0f)
            .setMinUpdateIntervalMillis(60000)
            .setMaxUpdateDelayMillis(1000)
            .setWaitForAccurateLocation(true)
            .build()

        client.removeLocationUpdates(this)

        client.requestLocationUpdates(
            request,
            this,
            Looper.getMainLooper()
        )
    }

    override fun stopUpdates() {
        client.removeLocationUpdates(this)
    }

    /**
     * No filtering happens here, because redundancy checks are left to the service.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        service.onLocationResult(locationResult)
    }

}
