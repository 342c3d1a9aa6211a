// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.components.core.internal.ui

import com.adyen.checkout.core.exception.CheckoutException

/** Handles an action (redirect, 3-D Secure, voucher...); [D] ends it with an error. */
interface ActionDelegate {
    fun D(e: CheckoutException)
}
