/*
 * Extension helpers that attach validation to Material3InputEditText. Each helper writes to two
 * places: the view's own rules list, checked by its validate(), and a Saripaar Validator keyed by
 * the view. getPhoneNumberValidator builds a pattern rule, wraps it in a digits-only check that it
 * adds to rules, and returns the bare pattern rule so callers can register it too. clearValidation
 * undoes both sides and removes the required marker. findParentTextInputLayout walks up the view
 * hierarchy to the enclosing TextInputLayout.
 */
@file:JvmName("Material3InputEditTextKt")

package com.zalvadex.mobile.android.driver.view.material

import android.view.View
import android.view.ViewParent
import android.widget.EditText
import androidx.annotation.StringRes
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule
import com.zalvadex.mobile.android.validation.EditTextValidateRule
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule
import com.zalvadex.mobile.core.model.getMinLengthRule
import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber
import com.zalvadex.mobile.core.model.phoneNumberRule
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.Validator

/**
 * @receiver [Material3InputEditText]
 */
fun Material3InputEditText.addNotEmptyValidation(validator: Validator, validatorText: String) {
    ValidationPostfixUtil.applyRequiredMarkers(true, this)

    // The pattern .{1,}? accepts one or more characters of any kind, and validatorText is the
    // message shown on failure.
    rules.add(
        EditTextWithPatterRule(-1, validatorText, ".{1,}?", false, false, null)
    )

    // The same text is registered with the Saripaar Validator, so both validation paths report the
    // same message.
    validator.put(this, EditTextNotEmptyRule(validatorText))
}

/**
 * @receiver [Material3InputEditText]
 */
fun Material3InputEditText.clearValidation(validator: Validator) {
    // Empties both rule lists on the view and removes every rule the Validator holds for it, then
    // drops the required marker.
    rules.clear()
    validators.clear()
    validator.removeRules(this)

    ValidationPostfixUtil.applyRequiredMarkers(false, this)
}

/**
 * @receiver [Material3InputEditText]
 * @param configurationManager provides the phone number pattern.
 * @param [messageId] to show when the input doesn't validate with this rule.
 * @param [required] notifies if this rule is eligible to require data
 * @return [EditTextWithPatterRule] that is created and used to validate provided String to specified PATTERN(there is one)
 */
fun Material3InputEditText.getPhoneNumberValidator(
    configurationManager: ConfigurationManager,
    @StringRes messageId: Int,
    required: Boolean
): EditTextWithPatterRule {
    val phonePattern = configurationManager.phoneNumberRule
    val patterRule = EditTextWithPatterRule(messageId, phonePattern, required, true)
    // The wrapper reduces the text with getOnlyDigitsOfPhoneNumber before matching, while the
    // pattern and the required flag come from patterRule.
    val phoneValidator = object : EditTextValidateRule(context.getString(messageId)) {
        private val patternRule = patterRule

        override fun isValid(et: EditText?): Boolean {
            val phoneValue = et?.text.toString().getOnlyDigitsOfPhoneNumber()
            // Empty input passes only when the rule is not required; otherwise the whole value
            // must match the configured pattern, so empty input with required set to true fails.
            return if(phoneValue.isEmpty() && !patternRule.required) { //if empty and not required
                true
            } else
                patternRule.pattern.matcher(phoneValue).matches()
        }

    }
    rules.add(phoneValidator)
    // The bare pattern rule is returned so a caller such as addMobilePhoneValidation can give it
    // to the Validator, while the wrapped check stays in rules.
    return patterRule
}

/**
 * Searches for a parent with the specified type [TextInputLayout].
 * Walks up the chain of [View.getParent].
 *
 * @return A parent view defined as parameter, or null if no such view can be found
 */
fun TextInputEditText.findParentTextInputLayout(): TextInputLayout? {
    var viewTree: ViewParent? = parent
    // Stops with null once a parent is not a View, which happens at the top of the hierarchy; the
    // nearest TextInputLayout is returned even if the view sits inside nested containers.
    while (viewTree is View) {
        if (viewTree is TextInputLayout) {
            return viewTree
        } else {
            viewTree = viewTree.parent
        }
    }
    return null
}

// =======================================================================================
// --- Validations ---
// =======================================================================================

fun Material3InputEditText.addFirstNameValidation(
    configurationManager: ConfigurationManager,
    validator: Validator
) {
    // One minimum length feeds both rules, so the inline check and the Validator check agree on
    // length and differ only in message.
    val minLength = configurationManager.getMinFirstLastNameLength()

    val firstNamePatternRule = EditTextWithPatterRule(
        R.string.validation_first_name_invalid,
        minLength.getMinLengthRule(),
        true
    )
    rules.add(firstNamePatternRule)

    // The Validator copy carries the required message, while the rules copy uses the invalid
    // message.
    validator.put(
        this,
        EditTextWithPatterRule(
            R.string.validation_first_name_required,
            minLength.getMinLengthRule(),
            true
        )
    )
}

/**
 * Same structure as addFirstNameValidation, with last-name messages.
 */
fun Material3InputEditText.addLastNameValidation(
    configurationManager: ConfigurationManager,
    validator: Validator
) {
    val minLength = configurationManager.getMinFirstLastNameLength()

    val lastNamePatternRule = EditTextWithPatterRule(
        R.string.validation_last_name_invalid,
        minLength.getMinLengthRule(),
        true
    )
    rules.add(lastNamePatternRule)

    validator.put(
        this,
        EditTextWithPatterRule(
            R.string.validation_last_name_required,
            minLength.getMinLengthRule(),
            true
        )
    )
}

fun Material3InputEditText.addMobilePhoneValidation(
    configurationManager: ConfigurationManager,
    validator: Validator
) {
    // Required is true, so empty input fails; the call also appends the digits-only check to rules
    // as a side effect.
    validator.put(
        this,
        getPhoneNumberValidator(configurationManager, R.string.validation_mobile_phone_not_valid, true)
    )
}
