package com.zalvadex.mobile.android.driver.fragment.register

import android.view.View
import android.widget.AdapterView

import androidx.databinding.InverseBindingListener

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.view.material.getLikeParentInputLayout
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog
import com.stripe.android.view.CountryTextInputLayout

/**
 * One listener type for several targets. kind decides what target is cast to, so a mismatched pair
 * throws ClassCastException. Values 0–5 are explicit; any other value is treated as a
 * CountryTextInputLayout.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : AdapterView.OnItemClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        when (kind) {
            0 -> RegisterCustomerPageFragment.onB2bCountrySelected(target as RegisterCustomerPageFragment, parent, view, position, id)
            1 -> RegisterVehiclePageFragment.onManufacturerItemClick(target as RegisterVehiclePageFragment, parent, view, position, id)
            2 -> {
                val spinner = target as MaterialSpinnerView
                spinner.selectedPosition = position
                // Clear error when something gets selected
                if (!spinner.isRequired || spinner.selectedItem != null) {
                    spinner.setError(null)
                }
                // Clear floating label error when something gets selected
                val likeInputLayout = spinner.getLikeParentInputLayout()
                likeInputLayout?.setError(spinner.getError())
                // Called last, so the spinner's own listener sees the updated selection and error
                // state.
                spinner.onItemClickListener?.onItemClick(parent, view, position, id)
            }
            3 -> (target as InverseBindingListener).onChange()
            4 -> (target as OTPPersonDialog).updateB2bTaxFields()
            5 -> (target as OtpAddressDialog).onBillingCountrySelectionChanged(position)
            else -> {
                val layout = target as CountryTextInputLayout
                layout.B(layout.V0.getItem(position).a)
            }
        }
    }
}
