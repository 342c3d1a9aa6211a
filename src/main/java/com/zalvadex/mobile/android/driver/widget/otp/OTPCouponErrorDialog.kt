/*
 * A MaterialAlertDialog that exposes a nullable Callback with dismiss and retry hooks, published
 * as a plain Java field through @JvmField.
 */
package com.zalvadex.mobile.android.driver.widget.otp

import android.content.Context
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog

class OTPCouponErrorDialog(context: Context, theme: Int) : MaterialAlertDialog(context, theme) {

    interface Callback {
        fun onDismiss()
        fun onRetry()
    }

    @JvmField
    var callback: Callback? = null

    companion object {
        const val defaultCode = 0
    }
}
