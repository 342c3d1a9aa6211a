/*
 * Checks a phone number against the configured regular expression: the digits of a non-blank value
 * must fully match it, and null or blank input passes only when the validator is optional.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber
import com.zalvadex.mobile.core.model.phoneNumberRule
import com.zalvadex.mobile.driver.core.service.ConfigurationManager

class PhoneNumberValidator(
    configurationManager: ConfigurationManager,
    private val optional: Boolean
) : Validator<String, Int>(R.string.validation_mobile_phone_not_valid) {

    /**
     * Read once when the validator is built, so every validate call uses this rule.
     */
    private val phoneRule = configurationManager.phoneNumberRule

    /** @inheritDoc */
    override fun validate(value: Any?): Boolean {
        val stringValue = value as String?

        // A non-blank value is checked against the configured rule; a blank value passes only when optional
        return when {
            stringValue != null && !stringValue.isBlank() ->
                Regex(phoneRule).matches(stringValue.getOnlyDigitsOfPhoneNumber())
            else -> optional
        }
    }
}
