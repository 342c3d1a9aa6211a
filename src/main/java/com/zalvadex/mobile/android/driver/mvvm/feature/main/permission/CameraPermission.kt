/*
 * Registers, when constructed, a launcher on the main activity that asks for several permissions
 * at once and passes the grant map to an ActivityResultHandler built with this object and code 2.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main.permission

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.zalvadex.ui.ActivityResultHandler
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity

class CameraPermission(activity: MainActivity) : AbstractPermission(activity) {
    /**
     * Registration happens in the constructor, so this object must be created before the activity
     * is started.
     */
    val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActivityResultHandler(this, 2) as ActivityResultCallback<Map<String, Boolean>>
    )
}
