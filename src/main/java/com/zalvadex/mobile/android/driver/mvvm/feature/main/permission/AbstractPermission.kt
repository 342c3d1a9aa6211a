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
        /** Opens this app's page of the system settings, where a denied permission can be granted. */
        @JvmStatic
        fun openSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
