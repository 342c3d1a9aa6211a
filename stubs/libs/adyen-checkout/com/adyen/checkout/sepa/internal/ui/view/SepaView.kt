// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.sepa.internal.ui.view

import android.content.Context
import android.widget.LinearLayout
import com.adyen.checkout.ui.core.internal.ui.view.FormBinding

class SepaView(context: Context) : LinearLayout(context) {
    var sepaDelegate: Any? = null
    @JvmField val a = FormBinding(context)
}
