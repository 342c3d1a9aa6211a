// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.dropin.internal.ui

import com.adyen.checkout.components.core.ComponentAvailableCallback
import com.adyen.checkout.components.core.PaymentMethod

/** The drop-in's list of payment methods; [n] hears whether one can be used. */
class PaymentMethodsListViewModel : ComponentAvailableCallback {
    val available = mutableMapOf<String?, Boolean>()

    fun n(isAvailable: Boolean, paymentMethod: PaymentMethod) {
        available[paymentMethod.type] = isAvailable
    }
}
