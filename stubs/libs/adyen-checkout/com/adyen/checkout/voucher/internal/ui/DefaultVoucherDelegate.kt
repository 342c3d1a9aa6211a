// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.voucher.internal.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.adyen.checkout.voucher.internal.ui.model.VoucherOutputData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds a voucher's reference (also as output data, [d]); [e] copies it to the clipboard. */
class DefaultVoucherDelegate(val reference: String) {
    @JvmField val d: StateFlow<VoucherOutputData> = MutableStateFlow(VoucherOutputData(reference))

    fun e(context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("voucher", reference))
    }
}
