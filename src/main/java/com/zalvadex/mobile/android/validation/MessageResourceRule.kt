/*
 * Base validation rule that supplies its error message: the literal text when one is given,
 * otherwise the string resource looked up through the context.
 */
package com.zalvadex.mobile.android.validation

import android.content.Context
import android.view.View
import com.mobsandgeeks.saripaar.QuickRule

abstract class MessageResourceRule<T : View?> : QuickRule<T> {

    private val messageResId: Int

    private val messageText: String?

    constructor(messageResId: Int, messageText: String?) {
        this.messageResId = messageResId
        this.messageText = messageText
    }

    override fun getMessage(context: Context): String? {
        // The text wins over the resource id, so the -1 passed alongside non-null text is never
        // looked up.
        return messageText ?: context.getString(messageResId)
    }
}
