/*
 * Base for assistant dialog prompts. It holds the text to show or speak and the text used after
 * failed recognition. Subclasses decide how recognized phrases are handled and what onAction does.
 * They also decide whether the item is info-only or offers choices.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util

import android.content.res.Resources

/**
 * AST Dialog Message and Prompt
 */
abstract class AstDialogItem(resources: Resources, message: String, error: String) {

    private val msg = message

    private val errMsg = error

    abstract fun onAction()

    /**
     * Returns null when the results were accepted, or a prompt that
     * BaseAstDialogRecognitionListener speaks before retrying.
     */
    abstract fun handleResults(results: ArrayList<String>): String?

    val message: String
        get() = msg

    val errorMessage: String
        get() = errMsg

    open val isInfoOnly: Boolean
        get() = false

    open val choices: List<String>?
        get() = null
}
