/*
 * Routes an AdapterView item click to a different handler depending on the integer kind given at
 * construction. The kind decides both what target is cast to and which call is made. A target that
 * does not match its kind throws ClassCastException when the first click arrives.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import androidx.databinding.InverseBindingListener

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.view.material.findTextInputLayout
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog
import com.stripe.android.core.model.Country
import com.stripe.android.view.CountryTextInputLayout

/**
 * Kind to target: 0 RegisterCustomerPageFragment, 1 RegisterVehiclePageFragment, 2
 * MaterialSpinnerView, 3 InverseBindingListener, 4 OTPPersonDialog, 5 OtpAddressDialog, and any
 * other value CountryTextInputLayout.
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
            0 -> (target as RegisterCustomerPageFragment).onB2bCountrySelected(parent, view, position, id)
            1 -> (target as RegisterVehiclePageFragment).onManufacturerItemClick(parent, view, position, id)
            2 -> {
                // The spinner's error is cleared when the spinner is optional or now has a
                // selection. The enclosing layout then takes whatever error remains, and the click
                // is passed on to the spinner's own listener.
                val spinner = target as MaterialSpinnerView
                spinner.mSelectedItemPosition = position
                // Clear error when something gets selected
                if (!spinner.isRequired || spinner.selectedItem != null) {
                    spinner.setError(null)
                }
                // Clear floating label error when something gets selected
                val likeInputLayout = findTextInputLayout(spinner)
                likeInputLayout?.setError(spinner.getError())
                spinner.onItemClickListener?.onItemClick(parent, view, position, id)
            }
            3 -> (target as InverseBindingListener).onChange()
            4 -> (target as OTPPersonDialog).updateB2bTaxFields()
            5 -> (target as OtpAddressDialog).onBillingCountrySelectionChanged(position)
            else -> {
                val layout = target as CountryTextInputLayout
                // The Country at position is read from the edit text's adapter and its code is
                // passed on, so the edit text must be an AutoCompleteTextView.
                layout.updateUiForCountryEntered(((layout.editText as AutoCompleteTextView).adapter.getItem(position) as Country).code)
            }
        }
    }
}
