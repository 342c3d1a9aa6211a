package com.zalvadex.mobile.android.core.view

import android.os.Handler
import android.os.Looper

class TopSnackBarManager {
    var currentSnackBar: TopSnackBar? = null
    var pendingShow = false //try to avoid multiple snackbar instances
    /**
     * The main looper makes delayed show tasks run on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
}
