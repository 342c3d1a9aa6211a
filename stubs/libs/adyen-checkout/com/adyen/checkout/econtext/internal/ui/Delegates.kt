// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.econtext.internal.ui

import com.adyen.checkout.components.core.internal.ui.model.FieldState

/** The econtext form's names, phone and e-mail. */
class EContextOutputData(
    @JvmField val a: FieldState<String>,
    @JvmField val b: FieldState<String>,
    @JvmField val c: FieldState<String>,
    @JvmField val d: FieldState<String>
)

/** Holds the econtext form's output ([o]). */
class DefaultEContextDelegate(private val outputData: EContextOutputData) {
    fun o() = outputData
}
