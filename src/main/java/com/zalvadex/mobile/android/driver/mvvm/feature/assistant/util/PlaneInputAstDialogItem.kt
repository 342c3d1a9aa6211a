/*
 * Dialog item for free-form input. The first recognized phrase is passed to the callback as the
 * station text, and null is returned. An empty result list returns the query error text instead.
 * onAction does nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util

import android.content.res.Resources
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.android.cez.driver.R

/**
 * AST Dialog Message for plain input
 */
class PlaneInputAstDialogItem(
    resources: Resources,
    message: String,
    private val callback: CallbackDispatcher
) : AstDialogItem(resources, message, resources.getString(R.string.ast_query_error)) {

    override fun onAction() {

    }

    override fun handleResults(results: ArrayList<String>): String? {
        if (results.isNotEmpty()) {
            // Only the first candidate is used; any other candidates are ignored.
            val station = results[0]
            callback.invoke(station)
            return null
        } else {
            return errorMessage
        }
    }
}
