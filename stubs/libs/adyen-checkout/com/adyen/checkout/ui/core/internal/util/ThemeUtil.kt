// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.util

import android.content.Context
import android.util.TypedValue

object ThemeUtil {
    /** The theme's primary colour. */
    @JvmStatic
    fun a(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
        return value.data
    }
}
