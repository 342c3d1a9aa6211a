// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.upi.internal.ui

import com.adyen.checkout.upi.internal.ui.model.UPIOutputData
import kotlinx.coroutines.flow.StateFlow

interface UPIDelegate

/** Holds the UPI form's output ([g]). */
class DefaultUPIDelegate(@JvmField val g: StateFlow<UPIOutputData>) : UPIDelegate
