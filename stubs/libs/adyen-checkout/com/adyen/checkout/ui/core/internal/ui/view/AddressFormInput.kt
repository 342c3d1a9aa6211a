// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.ui.view

import android.content.Context
import android.text.Editable
import android.widget.LinearLayout

/** The address form: what each field holds, which one has focus, and the picked country and state. */
class AddressFormInput(context: Context) : LinearLayout(context) {
    val values = mutableMapOf<String, String>()
    var focusedField: String? = null
    var countryPosition = -1
    var statePosition = -1

    private fun focus(field: String, hasFocus: Boolean) {
        if (hasFocus) focusedField = field else if (focusedField == field) focusedField = null
    }

    companion object {
        @JvmStatic fun a(input: AddressFormInput, position: Int) { input.countryPosition = position }
        @JvmStatic fun h(input: AddressFormInput, position: Int) { input.statePosition = position }
        @JvmStatic fun b(input: AddressFormInput, hasFocus: Boolean) = input.focus("street", hasFocus)
        @JvmStatic fun c(input: AddressFormInput, hasFocus: Boolean) = input.focus("houseNumber", hasFocus)
        @JvmStatic fun d(input: AddressFormInput, hasFocus: Boolean) = input.focus("apartment", hasFocus)
        @JvmStatic fun e(input: AddressFormInput, hasFocus: Boolean) = input.focus("postalCode", hasFocus)
        @JvmStatic fun i(input: AddressFormInput, hasFocus: Boolean) = input.focus("city", hasFocus)
        @JvmStatic fun l(input: AddressFormInput, hasFocus: Boolean) = input.focus("province", hasFocus)
        @JvmStatic fun f(input: AddressFormInput, text: Editable) { input.values["street"] = text.toString() }
        @JvmStatic fun g(input: AddressFormInput, text: Editable) { input.values["houseNumber"] = text.toString() }
        @JvmStatic fun j(input: AddressFormInput, text: Editable) { input.values["postalCode"] = text.toString() }
        @JvmStatic fun k(input: AddressFormInput, text: Editable) { input.values["city"] = text.toString() }
        @JvmStatic fun m(input: AddressFormInput, text: Editable) { input.values["province"] = text.toString() }
    }
}
