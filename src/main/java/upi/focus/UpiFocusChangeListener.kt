/*
 * Updates the UPI view's payment address field on focus changes, reading the address validation
 * from the delegate's current output data.
 */
package upi.focus

import android.content.Context
import android.view.View
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.ui.core.internal.util.b
import com.adyen.checkout.upi.internal.ui.DefaultUPIDelegate
import com.adyen.checkout.upi.internal.ui.UPIDelegate
import com.adyen.checkout.upi.internal.ui.model.UPIOutputData
import com.adyen.checkout.upi.internal.ui.view.UPIView

class UpiFocusChangeListener(
    val delegate: UPIDelegate,
    val upiView: UPIView,
    val context: Context
): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        // The casts assume the delegate is a DefaultUPIDelegate and its value is UPIOutputData;
        // any other type throws ClassCastException.
        val outputData = (delegate as DefaultUPIDelegate).g.value as UPIOutputData
        val virtualPaymentAddressValidation = outputData.b.b
        val binding = upiView.a

        if (hasFocus) {
            binding.e.b()
        } else {
            // Losing focus with a valid address leaves the field's error text as it was.
            if (virtualPaymentAddressValidation is Validation.Invalid) {
                val message = context.getString(virtualPaymentAddressValidation.a)
                binding.e.error = message
            }
        }
    }
}
