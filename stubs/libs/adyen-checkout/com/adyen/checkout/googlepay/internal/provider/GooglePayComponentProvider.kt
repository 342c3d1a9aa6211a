// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.googlepay.internal.provider

/** Makes the Google Pay component; its name tags the log. */
class GooglePayComponentProvider
