/*
 * Validator that passes only when the checked text equals, as a string, the current text of the
 * activity's passwordText field.
 */
package com.zalvadex.mobile.android.driver.activity

import android.text.Editable

import com.rengwuxian.materialedittext.validation.METValidator

class PasswordConfirmValidator(val activity: ProfilePageActivity, errorMessage: String?) :
    METValidator(errorMessage) {

    override fun a(text: Editable?, isEmpty: Boolean): Boolean {
        return text.toString() == activity.passwordText.text.toString()
    }

}
