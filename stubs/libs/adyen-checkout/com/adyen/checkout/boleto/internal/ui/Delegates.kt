// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.boleto.internal.ui

import com.adyen.checkout.components.core.internal.ui.model.FieldState

/** The Boleto form's fields. */
class BoletoOutputData(
    @JvmField val a: FieldState<String>,
    @JvmField val b: FieldState<String>,
    @JvmField val c: FieldState<String>,
    @JvmField val h: FieldState<String>
)

/** Holds the Boleto form's output ([v]). */
class DefaultBoletoDelegate(private val outputData: BoletoOutputData) {
    fun v() = outputData
}
