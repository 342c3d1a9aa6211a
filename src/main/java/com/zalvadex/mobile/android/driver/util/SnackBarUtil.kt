/*
 * Shows a top snack bar with the app_offline message, anchored to the activity's layout wrapper,
 * and shows nothing when that view is absent.
 */
package com.zalvadex.mobile.android.driver.util

import android.view.View
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.inject.InjectedActivity
import com.zalvadex.mobile.android.core.view.TopSnackBar

object SnackBarUtil {
    @JvmStatic
    fun showOfflineSnackBar(activity: InjectedActivity, dismissCallback: () -> Unit) {
        activity.findViewById<View>(R.id.activity_layout_wrapper)?.let {
            TopSnackBar(activity, it).apply {
                message = context?.getString(R.string.app_offline) ?: ""
                onDismiss = dismissCallback
            }.show()
        }
    }
}
