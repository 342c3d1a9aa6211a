/*
 * Accepts a string at least minLength characters long; null fails.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

/** Minimum length validator */
class MinLength <S>(val minLength:Int, message:Int?): Validator<String,S>(message) {

    /** @inheritDoc */
    override fun validate(value:Any?): Boolean {
        val stringValue = (value as String?) ?: return false
        // With minLength 3, "abc" passes and "ab" fails.
        return stringValue.length >= minLength
    }

}
