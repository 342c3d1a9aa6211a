/*
 * Handles two buttons of a full voucher view: action 0 passes the view's context to the delegate's
 * e, and any other action prepares the view and waits for its next layout.
 */
package voucher.clicks

import android.view.View
import com.adyen.checkout.voucher.internal.ui.DefaultVoucherDelegate
import com.adyen.checkout.voucher.internal.ui.view.FullVoucherView
import com.adyen.checkout.voucher.internal.ui.view.`FullVoucherView$onSaveAsImageClicked$$inlined$doOnNextLayout$1` as OnSaveAsImageNextLayout

class VoucherClickListener(
    val fullVoucherView: FullVoucherView,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> {
                val delegate = fullVoucherView.delegate
                val context = fullVoucherView.context
                (delegate as DefaultVoucherDelegate).e(context)
            }

            else -> {
                val buttonCopyCode: View = fullVoucherView.q.buttonCopyCode
                // GONE removes the copy-code button from layout, so the layout pass seen by the
                // listener added below is computed without it.
                buttonCopyCode.visibility = View.GONE
                fullVoucherView.o(null)
                fullVoucherView.addOnLayoutChangeListener(OnSaveAsImageNextLayout(fullVoucherView))
            }
        }
    }
}
