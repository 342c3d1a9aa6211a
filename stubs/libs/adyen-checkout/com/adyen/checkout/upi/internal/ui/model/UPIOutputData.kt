// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.upi.internal.ui.model

import com.adyen.checkout.components.core.internal.ui.model.FieldState

/** The UPI form's virtual payment address ([b]). */
class UPIOutputData(@JvmField val b: FieldState<String>)
