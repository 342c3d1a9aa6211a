package com.zalvadex.mobile.android.core.view

import android.os.Handler
import android.os.Looper
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.inject.InjectedActivity

class TopSnackBarManager {
    @JvmField var currentSnackBar: TopSnackBar? = null
    @JvmField var pendingShow = false //try to avoid multiple snackbar instances
    /**
     * The main looper makes delayed show tasks run on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Shows the app-offline message at the top of the activity's content.
     */
    fun showOfflineMessage(activity: InjectedActivity) {
        TopSnackBar(activity, activity.findViewById(android.R.id.content)).apply {
            message = activity.getString(R.string.app_offline)
        }.show()
    }
}
