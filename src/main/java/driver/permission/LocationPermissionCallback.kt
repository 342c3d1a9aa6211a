/*
 * Handles a multi-permission request result. Only an explicit grant of fine location counts as
 * success. It starts a location-settings check when a location service exists, then reports true.
 * Every other result reports false.
 */
package driver.permission

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.LocationPermission

class LocationPermissionCallback(
    private val permission: LocationPermission,
    private val activity: BindingActivity<*, *>,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // A missing key gives null, so a coarse-only grant is treated as denial.
        if (result[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            permission.locationService?.let {
                permission.checkLocationSettings(it, activity)
            }
            permission.callback(true)
        } else {
            permission.callback(false)
        }
    }
}
