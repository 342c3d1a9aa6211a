/*
 * Shared EditText-typed base; the text-only constructor passes -1 as the resource id because the
 * text takes precedence.
 */
package com.zalvadex.mobile.android.validation

import android.widget.EditText

abstract class EditTextValidateRule : MessageResourceRule<EditText> {

    constructor(messageResId: Int, messageText: String?) : super(messageResId, messageText)

    constructor(messageText: String) : super(-1, messageText)
}
