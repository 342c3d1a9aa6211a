// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.util

import com.google.android.material.textfield.TextInputLayout

/** Clears the field's error, as when it gains focus. */
fun b(layout: TextInputLayout) = layout.b()
