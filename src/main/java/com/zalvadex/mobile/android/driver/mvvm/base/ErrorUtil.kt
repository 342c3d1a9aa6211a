/*
 * Chooses the display text for an error: the localized name of its type when one exists, else the
 * given message, else an empty string.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import android.content.Context
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil

object ErrorUtil {
    fun resolveErrorMessage(context: Context, type: ErrorType?, message: String?) = type.let {
        // When the lookup returns the enum's own name unchanged, no translation is assumed and the
        // message is used. A null type falls back to the message, and a null message then yields
        // an empty string.
        val enumMessage = EnumUtil.getLocalizedName(context, it)
        (if (it != null && it.name != enumMessage) enumMessage else message) ?: ""
    }
}
