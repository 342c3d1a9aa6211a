// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.voucher.internal.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/** The voucher's buttons. */
class VoucherBinding(context: Context) {
    val buttonCopyCode: View = Button(context)
}

/** Shows a voucher; it can be saved as an image, taken without its copy button. */
class FullVoucherView(context: Context, val delegate: Any?) : LinearLayout(context) {
    @JvmField val q = VoucherBinding(context)
    val localizedContext: Context = context
    /** The message shown under the voucher; null hides it. */
    var message: String? = null
    var savedImage: Bitmap? = null

    fun o(message: String?) {
        this.message = message
    }

    internal fun saveAsImage() {
        savedImage = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        q.buttonCopyCode.visibility = View.VISIBLE
    }
}

/** Saves the voucher once it is laid out again, then stops listening. */
class `FullVoucherView$onSaveAsImageClicked$$inlined$doOnNextLayout$1`(private val view: FullVoucherView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        view.saveAsImage()
    }
}

/** Shows a voucher's reference with a copy button. */
class SimpleVoucherView(context: Context) : LinearLayout(context)
