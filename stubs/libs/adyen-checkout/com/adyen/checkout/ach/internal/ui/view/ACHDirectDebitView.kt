// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ach.internal.ui.view

import android.content.Context
import android.widget.LinearLayout
import com.adyen.checkout.components.core.internal.ui.model.FieldState

/** The ACH form's bank account number, routing number and owner name. */
class ACHOutputData(@JvmField val a: FieldState<String>, @JvmField val b: FieldState<String>, @JvmField val c: FieldState<String>)

fun interface ACHDelegate {
    fun b(): ACHOutputData
}

class ACHDirectDebitView(context: Context, @JvmField val b: ACHDelegate) : LinearLayout(context) {
    @JvmField val c: Context = context

    companion object {
        /** The view's log tag. */
        @JvmField
        val d = "ACHDirectDebitView"
    }
}
