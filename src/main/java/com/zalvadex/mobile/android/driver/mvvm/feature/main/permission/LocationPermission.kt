/*
 * Asks for fine location access and, once it is granted, checks that device location is switched
 * on. requestPermission first checks the grant. If it is granted, it starts tracking through the
 * optional locationService and reports true. If the system wants a rationale shown, it reports
 * false and offers a dialog leading to settings. Otherwise it launches the system request for fine
 * and coarse location, whose result goes to LocationPermissionCallback. checkLocationSettings asks
 * the Play services settings client whether location settings are satisfied and passes failures to
 * LocationSettingsFailureListener; the dialogShown flag suppresses both the rationale dialog and
 * that check.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.zalvadex.ui.DialogClickListener
import app.listeners.LocationSettingsFailureListener
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.core.service.location.GoogleLocationProvider
import com.zalvadex.mobile.android.core.service.location.LocationProviderType
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.core.service.LocationService
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import driver.permission.LocationPermissionCallback

class LocationPermission(activity: BindingActivity<*, *>) : AbstractPermission(activity) {
    /**
     * Registered during construction, so the object must exist before the activity is started.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            LocationPermissionCallback(this, activity)
        )

    /**
     * When true, requestPermission skips the rationale dialog and checkLocationSettings skips the
     * settings query.
     */
    var dialogShown= false

    /**
     * While null, a granted permission reports true without starting tracking or checking
     * settings.
     */
    var locationService: LocationService? = null

    fun requestPermission(context: Context, callback: (Boolean) -> Unit) {
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            val locationService: LocationService? = this.locationService
            if (locationService != null) {
                checkLocationSettings(locationService, activity)
            }
            // Reports true right away; the settings check only attaches a listener, so its outcome
            // never reaches this callback.
            callback(true)
        } else {
            val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (showRationale) {
                // The caller is told false before the dialog appears, whatever the user then picks
                // in it.
                callback(false)
                if (!dialogShown) {
                    val builder = MaterialAlertDialogBuilder(context)
                    val message: String = context.getString(
                        R.string.permission_app_location_rejected,
                        context.getString(R.string.app_name)
                    )
                    builder.setMessage(message)
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.setPositiveButton(
                        R.string.permission_rejected_button_open_settings,
                        DialogClickListener(6, this, context)
                    )

                    builder.show()
                }
            } else {
                // On this path the callback parameter is not called; the grant result reaches
                // LocationPermissionCallback through the launcher instead.
                val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                permissionLauncher.launch(perms)
            }
        }
    }

    fun checkLocationSettings(locationService: LocationService, activity: BindingActivity<*, *>?) {
        // The service must be an AndroidLocationService whose provider map holds a
        // GoogleLocationProvider under GOOGLE, or these casts throw.
        val service = locationService as AndroidLocationService
        // Tracking starts on every call, before and regardless of the enabled check.
        service.startLocationTracking()

        if (!service.isLocationEnabled() && !dialogShown) {
            val provider =
                service.providerMap[LocationProviderType.GOOGLE] as GoogleLocationProvider
            val request: LocationRequest? = provider.request
            var settingsRequestBuilder = LocationSettingsRequest.Builder()
            // With no request from the provider, an empty settings request is sent.
            if (request != null) {
                settingsRequestBuilder = settingsRequestBuilder.addLocationRequest(request)
            }
            val settingsClient =
                LocationServices.getSettingsClient(service.context)
            val task =
                settingsClient.checkLocationSettings(settingsRequestBuilder.build())
            // Only failures get a listener; a successful check does nothing further.
            task.addOnFailureListener(LocationSettingsFailureListener(activity))
        }
    }
}
