/*
 * Accepts a value only when it is a String that the EMAIL pattern matches in full.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

import com.zalvadex.mobile.core.model.EMAIL

/** E-mail address validator */
class Email<S>(message: Int?) : Validator<String, S>(message) {

    /** @inheritDoc */
    override fun validate(value: Any?): Boolean {
        // A null gives false, but a non-String value throws ClassCastException.
        val stringValue = (value as String?) ?: return false
        return Regex(EMAIL).matches(stringValue)
    }
}
