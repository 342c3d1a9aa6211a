// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.qrcode.internal.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adyen.checkout.qrcode.internal.ui.model.QRCodeOutputData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds a QR code action's output in [h]; [p] hands its picture to the system to save. */
class DefaultQRCodeDelegate(outputData: QRCodeOutputData) {
    @JvmField val h: StateFlow<QRCodeOutputData> = MutableStateFlow(outputData)

    fun p(context: Context) {
        val url = h.value.imageUrl ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
