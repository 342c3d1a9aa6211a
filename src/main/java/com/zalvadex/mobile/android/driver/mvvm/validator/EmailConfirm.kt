package com.zalvadex.mobile.android.driver.mvvm.validator

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.StateField

/** Checks that the confirmation text equals the current value of the original field */
class EmailConfirm<S> (val originalField: StateField<*>)
    : Validator<String,S>(R.string.validation_email_confirm_not_match) {

    override fun validate(value: Any?): Boolean {
        // A null confirmation fails, and the comparison reads the original field's value fresh on
        // every call.
        val confirmText = (value as String?) ?: return false
        return confirmText == originalField.value.value
    }

}
