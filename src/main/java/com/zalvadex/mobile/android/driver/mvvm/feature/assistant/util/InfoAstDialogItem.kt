package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util

import android.content.res.Resources

/**
 * AST Dialog Message for informational prompts
 */
class InfoAstDialogItem(resources: Resources, message: String, private val onDismiss: () -> Unit
) : AstDialogItem(resources, message, "") {

    /**
     * No answer is expected, so the error message passed up is empty.
     */
    private val infoOnly = true

    override fun onAction() {
        onDismiss.invoke()
    }

    override fun handleResults(results: ArrayList<String>): String {
        // Not used for info-only dialogs

        return ""
    }

    override val isInfoOnly: Boolean
        get() = infoOnly
}
