// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.core

import android.util.Log

enum class AdyenLogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), NONE(Int.MAX_VALUE)
}

/** The checkout's log: [b] tells whether a level is logged, [a] logs a message. */
class AdyenLogger(private val minLevel: AdyenLogLevel) {
    fun b(level: AdyenLogLevel): Boolean = level.priority >= minLevel.priority

    fun a(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?) {
        Log.println(level.priority, tag, if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message)
    }

    companion object {
        @JvmField
        val b = AdyenLogger(AdyenLogLevel.WARN)

        @JvmStatic
        fun a(): AdyenLogger = b
    }
}
