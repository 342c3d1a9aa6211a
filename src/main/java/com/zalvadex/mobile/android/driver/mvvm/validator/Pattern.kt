package com.zalvadex.mobile.android.driver.mvvm.validator

/**
 * Validator by pattern.
 * @param pattern Regular expression by pattern
 */
class Pattern <S>(val pattern:String, message:String?): Validator<String,S>(message) {

    /** @inheritDoc */
    override fun validate(value: Any?): Boolean {
        val stringValue = (value as String?) ?: return false
        // The regex is compiled on each call and must match the whole string.
        return Regex(pattern).matches(stringValue.toString())
    }
}
