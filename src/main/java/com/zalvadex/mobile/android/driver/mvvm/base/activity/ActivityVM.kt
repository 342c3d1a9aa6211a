/*
 * Activity-level view model base adding hooks that BindingActivity calls from its lifecycle
 * callbacks; each hook does nothing by default.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM

abstract class ActivityVM : AbstractVM() {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    open fun init(intent: Intent?, savedInstanceState: Bundle?) {}
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    open fun handleDestroy() {}
    open fun handlePause() {}
}
