// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.ui.view

import android.content.Context
import com.google.android.material.textfield.TextInputEditText

class AdyenTextInputEditText(context: Context) : TextInputEditText(context) {
    /** Hears each change of the field's text. */
    interface Listener {
        fun b(editable: android.text.Editable)
    }
}
