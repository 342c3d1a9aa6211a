// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.issuerlist.internal.ui.model

/** A bank the shopper can pick. */
class IssuerModel(val id: String, val name: String)
