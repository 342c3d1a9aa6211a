package com.zalvadex.mobile.android.driver.activity

import android.view.View
import com.squareup.picasso.Callback

internal class StationSocketPageActivityPicassoCallback
/**
 * Instantiates a new Station socket page activity picasso callback.
 *
 * @param activity the activity
 */
(private val activity: StationSocketPageActivity) : Callback {
    // The operator icon is visible only after the image loads, and it is removed from layout on
    // error.
    override fun onSuccess() {
        activity.operatorIcon.visibility = View.VISIBLE
    }

    override fun onError(e: Exception?) {
        activity.operatorIcon.visibility = View.GONE
    }
}
