// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.ui

/** A component with its own pay button: [n] submits it. */
interface ButtonDelegate {
    fun n()
}
