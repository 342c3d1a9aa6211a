/*
 * Drives the splash screen's startup sequence: it waits for a usable network and Play services,
 * starts the initial data fetch once, and navigates when AppInitializationStatus reports the app
 * ready. Readiness is checked from several places (the fetch result, location events, the
 * permission callback and a 5 second delayed runnable), so proceedIfReady may run many times. A
 * pause cancels the delayed runnable and records it as pending for the activity to re-post.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.reportissue.lambdas.SplashResultHandler
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.core.model.AppInitializationStatus
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtilLight

class SplashVM(
    authenticationService: AuthenticationService,
    val initialLoadingService: InitialLoadingService,
    private val driverPreferencesService: DriverPreferencesService,
    val locationService: LocationService,
) : ActivityVM(), UIBridge {

    /**
     * Set by SplashActivity.onCreate and cleared on destroy; while null, connectivity reads as
     * false and proceedIfReady navigates nowhere.
     */
    var activity: SplashActivity? = null

    var locationCheckScheduled = false
    var locationCheckPending = false

    val appInitializationStatus = AppInitializationStatus()
    val startupCallback: () -> Unit = {
        activity?.navigateOnward()
    }
    /**
     * Removed at the start of every check, so at most one retry is queued at a time.
     */
    private val retryCheck = Runnable { checkStartupConditions() }
    private var initialFetchStarted = false
    val delayedProceed = Runnable {
        locationCheckScheduled = false
        proceedIfReady()
    }

    override fun handleDestroy() {
        initialLoadingService.splashDestroyed()
        // The dropped callback would never report, so the next activity's check fetches again.
        initialFetchStarted = false
        activity = null
    }

    /**
     * Location is marked OK for any request; for code 1000 a RESULT_OK waits up to 5 seconds, or
     * until a location event arrives, before proceeding, while any other result proceeds now.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        appInitializationStatus.setLocationOk()
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                locationCheckScheduled = true
                handler.postDelayed(delayedProceed, 5_000L)
            } else {
                // Location services not enabled - proceed if the app is ready
                proceedIfReady()
            }
        }
    }

    override fun handlePause() {
        // The pending flag is overwritten on each pause and is true only when a delayed proceed
        // was queued at that moment.
        var pending = false
        if (locationCheckScheduled) {
            handler.removeCallbacks(delayedProceed)
            locationCheckScheduled = false
            pending = true
        }
        locationCheckPending = pending
    }

    fun checkStartupConditions() {
        handler.removeCallbacks(retryCheck)
        // True only with an attached activity, an active network and a Wi-Fi, cellular or Ethernet
        // transport; for example, no active network gives false and a retry one second later.
        val connected = activity?.let {
            val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val net = cm.activeNetwork
            val caps = net?.let { cm.getNetworkCapabilities(it) }
            net != null && caps?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } == true
        } == true

        if (!connected) {
            // check again later
            handler.postDelayed(retryCheck, 1_000L)
            return
        }

        val gmsOk = activity?.let {
            val gms = GoogleApiAvailability.getInstance()
            val status = gms.isGooglePlayServicesAvailable(it)
            // On failure a recoverable error may show a dialog whose dismissal finishes the
            // activity, and either way false blocks the fetch; on success the activity is
            // subscribed to the event bus.
            if (status != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtilLight.isUserRecoverableError(status)) {
                    gms.getErrorDialog(it, status, 1972)
                        ?.apply {
                            setOnDismissListener { _ -> it.finish() }
                            if (!it.isFinishing) show()
                        }
                }
                false
            } else {
                it.systemServiceLocator?.eventBus?.subscribe(it)
                true
            }
        } == true

        if (gmsOk && !initialFetchStarted) {
            initialFetchStarted = true
            // The fetch result re-checks readiness instead of navigating directly; errors and
            // version updates are shown by the handler. A failed fetch is started again by a later
            // check.
            initialLoadingService.fetchInitialData(appInitializationStatus) { result, status ->
                if (result == InitialLoadingService.Result.Error) initialFetchStarted = false
                SplashResultHandler(this, 2)(result, status)
            }
        }
    }

    fun proceedIfReady() {
        // Repeated calls are harmless because navigateOnward ignores every call after its first
        // navigation.
        if (appInitializationStatus.isAppReady) {
            activity?.navigateOnward()
        }
    }
}
