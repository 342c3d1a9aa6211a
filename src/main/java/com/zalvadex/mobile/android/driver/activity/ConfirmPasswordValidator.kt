/*
 * Confirmation check that is valid when the text matches passwordText's text at check time;
 * isEmpty is ignored, and a null passwordText throws.
 */
package com.zalvadex.mobile.android.driver.activity

import com.rengwuxian.materialedittext.validation.METValidator

class ConfirmPasswordValidator(val activity: ProfilePageActivity, errorMessage: String) :
    METValidator(errorMessage) {

    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
        return text.toString() == activity.passwordText!!.text.toString()
    }

}
