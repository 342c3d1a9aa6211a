// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.ui.view

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

/** The text fields of a payment method's form, under the names its views bind them by. */
class FormBinding(context: Context) {
    private fun field(context: Context) = TextInputLayout(context)

    @JvmField val d = field(context)
    @JvmField val e = field(context)
    @JvmField val g = field(context)
    @JvmField val h = field(context)
    @JvmField val i = field(context)
    @JvmField val j = field(context)
    @JvmField val k = field(context)
    @JvmField val s = field(context)
    @JvmField val u = field(context)
    @JvmField val w = field(context)
    @JvmField val x = field(context)
    @JvmField val y = field(context)
    @JvmField val z = field(context)
    @JvmField val A = field(context)
}
