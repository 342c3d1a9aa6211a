package com.zalvadex.mobile.android.driver.activity

import com.rengwuxian.materialedittext.validation.RegexpValidator

/**
 * Custom regexp validator that returns positive if the value is empty
 */
class PatternValidator(errorMessage: String, regexp: String) :
    RegexpValidator(errorMessage, regexp) {

    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
        // An empty field passes without any match. Otherwise the regexp check runs with isEmpty
        // forced to false.
        return isEmpty || super.isValid(text, false)
    }
}
