// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.ui.view

import android.content.Context
import android.widget.LinearLayout

/** The address lookup's actions: [v] enters the address by hand, [A] goes back to the search. */
class AddressLookupDelegate {
    var manualEntry = false

    fun v() {
        manualEntry = true
    }

    fun A() {
        manualEntry = false
    }
}

class AddressLookupView(context: Context) : LinearLayout(context) {
    val addressLookupDelegate = AddressLookupDelegate()
}
