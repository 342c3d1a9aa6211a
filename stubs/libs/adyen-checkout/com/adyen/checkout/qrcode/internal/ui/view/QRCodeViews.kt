// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.qrcode.internal.ui.view

import android.content.Context
import android.widget.LinearLayout

/** Shows a QR code with a button to save it. */
class FullQRCodeView(context: Context) : LinearLayout(context)

/** Shows a QR code with a button to copy its text; [localizedContext] gives the checkout's texts. */
class SimpleQRCodeView(context: Context) : LinearLayout(context) {
    val localizedContext: Context = context
}
