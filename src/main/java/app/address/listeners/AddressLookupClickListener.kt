/*
 * Forwards clicks to the AddressLookupView's address lookup delegate, picking the delegate call by
 * the type number fixed at construction.
 */
package app.address.listeners

import android.view.View
import com.adyen.checkout.ui.core.internal.ui.view.AddressLookupView

class AddressLookupClickListener(
    private val view: AddressLookupView,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 calls v; every other value calls A.
        when (type) {
            0 -> view.addressLookupDelegate.v()
            1 -> view.addressLookupDelegate.A()
            2 -> view.addressLookupDelegate.A()
            else -> view.addressLookupDelegate.A()
        }
    }
}
