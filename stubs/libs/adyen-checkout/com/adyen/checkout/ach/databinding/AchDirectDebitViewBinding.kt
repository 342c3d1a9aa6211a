// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ach.databinding

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

/** The ACH form's account number ([i]), routing number ([g]) and owner name ([h]) fields. */
class AchDirectDebitViewBinding(context: Context) {
    @JvmField val g = TextInputLayout(context)
    @JvmField val h = TextInputLayout(context)
    @JvmField val i = TextInputLayout(context)
}
