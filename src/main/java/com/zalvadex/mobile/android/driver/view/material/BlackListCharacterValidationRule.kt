package com.zalvadex.mobile.android.driver.view.material

import android.widget.EditText
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.validation.EditTextValidateRule

/**
 * Refuses a text holding any of characters, the signs that have no place in an address line. An
 * empty field passes; whether it may be empty is another rule's question.
 */
open class BlackListCharacterValidationRule : EditTextValidateRule(R.string.validation_characters_not_allowed, null) {

    open val characters = "€£¥₹¢©®™§¶†‡<>{}!?@#%^*()~\$+|;=\"[]\\_±&:~".toCharArray()

    override fun isValid(view: EditText?): Boolean {
        val text = view?.text ?: return true
        return text.none { it in characters }
    }
}
