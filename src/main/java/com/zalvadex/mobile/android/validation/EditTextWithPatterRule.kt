/*
 * Validates EditText content against a regex, optionally reducing it to phone digits first and
 * optionally accepting empty input. The secondary constructors fix subsets of these options, and
 * the one that takes emptyMessageResId always makes the field required. isValid records whether
 * the text was empty, and getMessage reads that flag, so getMessage must follow isValid to pick
 * the empty-field message.
 */
package com.zalvadex.mobile.android.validation

import android.content.Context
import android.widget.EditText
import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber
import java.util.regex.Pattern

class EditTextWithPatterRule(
    messageResId: Int,
    messageText: String?,
    pattern: String,
    val required: Boolean,
    private val digitsOnly: Boolean,
    private val emptyMessageResId: Int?
) : EditTextValidateRule(messageResId, messageText) {
    /**
     * Compiled once per rule, and matches() requires the whole value to fit, so "12a" fails the
     * pattern "\d+".
     */
    val pattern: Pattern = Pattern.compile(pattern)
    private var textEmpty = false

    constructor(messageResId: Int, pattern: String) : this(
        messageResId, null, pattern,
            false, false, null
    )

    constructor(messageResId: Int, pattern: String, required: Boolean) : this(
        messageResId, null, pattern,
            required, false, null
    )

    constructor(
        messageResId: Int,
        pattern: String,
        required: Boolean,
        digitsOnly: Boolean
    ) : this(messageResId, null, pattern, required, digitsOnly, null)

    constructor(messageResId: Int, emptyMessageResId: Int?, pattern: String) : this(
        messageResId, null, pattern,
            true, false, emptyMessageResId
    )

    override fun isValid(view: EditText): Boolean {
        // A null Editable is invalid even when the field is optional.
        val text = view.text ?: return false
        val value = view.text.toString()
        // Empty optional input passes without touching textEmpty; getMessage only uses that flag
        // when required is true.
        if (value.isEmpty() && !required) {
            return true
        }
        textEmpty = view.text.isEmpty()
        return pattern.matcher(if (digitsOnly) value.getOnlyDigitsOfPhoneNumber() else value)
            .matches()
    }

    override fun getMessage(context: Context): String? {
        // An empty required field gets its own message only when one was supplied; otherwise the
        // normal message is used.
        return if (required && textEmpty && emptyMessageResId != null) {
            context.getString(emptyMessageResId)
        } else super.getMessage(context)
    }
}
