package com.zalvadex.mobile.android.driver.mvvm.feature.main.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity

/**
 * A runtime permission asked for on behalf of an activity. The result of the system request is
 * handed to resultCallback: true when granted.
 */
abstract class AbstractPermission(val activity: BindingActivity<*, *>) {
    var resultCallback: (Boolean) -> Unit = {}

    fun callback(granted: Boolean) {
        resultCallback(granted)
    }

    companion object {
        /** Opens the app's page in the system settings, where a permission the system no longer asks for is granted. */
        @JvmStatic
        fun openSettings(context: Context) {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        }
    }
}
