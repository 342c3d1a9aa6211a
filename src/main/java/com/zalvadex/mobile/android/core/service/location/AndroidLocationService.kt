/*
 * Collects location fixes from a provider, drops redundant ones, keeps the latest as a LocationDto
 * and passes it on to listeners, a waiting coroutine and the event bus. startLocationTracking
 * seeds lastLocation from a recent cached fix and starts fast updates on the active provider.
 * Providers call back into onLocationResult, and the first fix accepted after a start switches
 * that provider to slow updates. Listener additions, removals and notifications are all posted to
 * the main-looper handler, so they run in posting order.
 */
package com.zalvadex.mobile.android.core.service.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.zalvadex.mobile.android.driver.mvvm.startTimerJob
import com.zalvadex.mobile.core.event.LocationChangeEvent
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.LocationService.ZalvadexLocationListener
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import net.engio.mbassy.bus.MBassador
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AndroidLocationService(
    val context: Context,
    private val eventBus: MBassador<Any>,
): LocationCallback(), LocationService {

    private val locationManager = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    @JvmField val listeners = arrayListOf<ZalvadexLocationListener>()
    val handler = Handler(Looper.getMainLooper())
    var timeoutJob: Job? = null
    /**
     * Reads lastLocation when it runs rather than when it is posted, so listeners get the newest
     * fix, and nothing is sent while lastLocation is null.
     */
    @JvmField val notifier = object:Runnable {
        override fun run() {
            lastLocation?.let { location -> listeners.forEach { it.onLocationReceived(location) } }
        }
    }

    val providerMap = mapOf(
        LocationProviderType.ANDROID to AndroidLocationProvider(locationManager, this),
        LocationProviderType.GOOGLE to GoogleLocationProvider(context, this),
    )

    /**
     * Starts as the platform provider, so the Google entry in providerMap is only used if this
     * field is reassigned.
     */
    var activeProvider: LocationProvider = providerMap[LocationProviderType.ANDROID]!!

    /**
     * Resumed with the next accepted fix and then cleared, so each waiting caller receives exactly
     * one value.
     */
    var pendingContinuation: CancellableContinuation<LocationDto>? = null

    var started: Boolean = false
    /** The last accepted fix; null until the first one. Read by screens that center on the driver. */
    @JvmField
    var lastLocation : LocationDto? = null
    /**
     * Reset to false by startLocationTracking, so fast updates run until the next accepted fix
     * arrives.
     */
    private var slowMode : Boolean = false

    fun addListener(listener: ZalvadexLocationListener) {
        handler.post {
            listeners += listener
        }
    }

    fun removeListener(listener: ZalvadexLocationListener) {
        handler.post {
            listeners -= listener
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.locations.forEach {
            if (it != null) {
                val previous = lastLocation
                // With no stored fix, the incoming one is always accepted, whatever its age or
                // accuracy.
                if (previous == null || !it.isRedundant(previous)) {
                    val newLocation = it.toLocationDto()
                    lastLocation = newLocation
                    // hand the new location to a caller waiting for one
                    pendingContinuation?.resumeWith(Result.success(newLocation))
                    pendingContinuation = null

                    // The flag keeps the provider from being re-registered for slow updates on
                    // every later fix.
                    if(!slowMode) {
                        slowMode = true
                        activeProvider.startSlowUpdates()
                    }
                }
            }
        }
        // Listeners and the bus are notified even when every fix in the batch was skipped, in
        // which case listeners get the unchanged lastLocation.
        handler.post(notifier)
        val event = LocationChangeEvent()
        eventBus.publish(event)
    }

    // a fix is skipped unless it is much newer, more accurate, or newer without losing too much accuracy
    private fun Location.isRedundant(previous: LocationDto): Boolean {
        // A fix more than 60 s newer than the stored one is always kept, and one more than 60 s
        // older is always dropped.
        val timeDelta = time - previous.time
        if (timeDelta > 60000L) {
            return false
        }
        if (timeDelta < -60000L) {
            return true
        }
        val isNewer = timeDelta > 0L
        // Accuracy is a radius in metres, so a positive delta means worse accuracy. Example: a
        // newer fix from the same provider that is 30 m worse is kept, because it is not over 200
        // m worse. At 250 m worse it is dropped.
        val accuracyDelta = (accuracy - previous.accuracy).toInt()
        val isLessAccurate = accuracyDelta > 20
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 200
        val isFromSameProvider = provider == previous.provider
        // A fix counts as redundant when it is not more accurate and either is not newer (equal
        // time counts as not newer), or is newer but more than 20 m worse and also either more
        // than 200 m worse or from another provider.
        return !isMoreAccurate && (!isNewer || isLessAccurate) &&
                (!isNewer || isSignificantlyLessAccurate || !isFromSameProvider)
    }

    fun isLocationEnabled(): Boolean {
        // Starts at OFF, so if the setting is missing the result depends only on the network
        // provider check below.
        var locationMode = Settings.Secure.LOCATION_MODE_OFF
        try {
            locationMode = Settings.Secure.getInt(
                context.contentResolver, Settings.Secure.LOCATION_MODE
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF ||
                (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    fun startLocationTracking() {
        // Once started is set, later calls return here without re-seeding or restarting updates.
        if (started) {
            return
        }
        started = true

        // get latest if newer than 30 minutes old
        val androidLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.toLocationDto()
        // Accepts a cached fix whose timestamp is within 30 minutes of now, on either side.
        val timeChecker = { it: LocationDto ->
            abs(System.currentTimeMillis() - it.time) <= TimeUnit.MINUTES.toMillis(30)
        }

        // A recent cached GPS fix wins, then a recent fused one. Otherwise lastLocation is null,
        // so the first live fix is accepted unconditionally.
        lastLocation =
            androidLocation?.takeIf(timeChecker)
                ?: locationManager.getLastKnownLocation(LocationManager.FUSED_PROVIDER)
                    ?.toLocationDto()?.takeIf(timeChecker)

        slowMode = false

        activeProvider.startUpdates()

        // The job returned by startTimerJob is kept in timeoutJob.
        timeoutJob = startTimerJob { LocationEventException() }
    }

}
