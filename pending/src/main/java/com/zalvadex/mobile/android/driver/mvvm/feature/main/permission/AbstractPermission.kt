package com.zalvadex.mobile.android.driver.mvvm.feature.main.permission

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
}
