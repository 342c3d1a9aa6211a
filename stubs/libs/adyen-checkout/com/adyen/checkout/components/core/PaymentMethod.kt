// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.components.core

/** A payment method that /paymentMethods offered. */
class PaymentMethod(val type: String?, val name: String?)

/** Hears whether a payment method can be used on this device. */
interface ComponentAvailableCallback
