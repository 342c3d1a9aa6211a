/*
 * Fails an EditText whose text is missing or contains only whitespace; because of the trim, input
 * such as "  " fails.
 */
package com.zalvadex.mobile.android.validation

import android.widget.EditText

class EditTextNotEmptyRule : EditTextValidateRule {

    constructor(messageResId: Int, messageText: String?) : super(messageResId, messageText)

    constructor(messageText: String) : super(-1, messageText)

    override fun isValid(text: EditText?): Boolean {
        return text?.text != null && text.text.toString().trim().isNotEmpty()
    }
}
