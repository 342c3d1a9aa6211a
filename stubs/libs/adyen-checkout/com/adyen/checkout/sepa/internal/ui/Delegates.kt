// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.sepa.internal.ui

import com.adyen.checkout.sepa.internal.ui.model.SepaOutputData
import kotlinx.coroutines.flow.StateFlow

/** Holds the SEPA form's output ([g]). */
class DefaultSepaDelegate(@JvmField val g: StateFlow<SepaOutputData>)
