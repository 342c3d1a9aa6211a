/*
 * Dialog item for yes/no answers. Localized yes and no labels are read from resources and exposed
 * as choices. Recognized phrases are compared with them, ignoring case. A match calls the callback
 * with true or false and returns null. Otherwise the yes/no recognition error text is returned so
 * the listener retries.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util

import android.content.res.Resources
import com.zalvadex.mobile.android.cez.driver.R

/**
 * AST Dialog Message for Yes/No prompts
 */
class YesnoAstItem(resources: Resources, message: String,
    private val callback: (Boolean) -> Unit
) : AstDialogItem(
    resources, message, resources.getString(R.string.ast_error_recon_yesno)
) {

    /**
     * Labels come from string resources, so the words that match depend on the app's current
     * language strings.
     */
    private val YES_LABEL = resources.getString(R.string.ast_action_yes)
    private val NO_LABEL = resources.getString(R.string.ast_action_no)
    private val CHOICES: List<String> = listOf<String>(YES_LABEL, NO_LABEL)

    override val choices: List<String>
        get() = CHOICES

    override fun onAction() {
        // Override hook not used
    }

    override fun handleResults(results: ArrayList<String>): String? {
        var prompt: String? = null

        if (!results.isEmpty()) {
            // Phrases are checked in order and the first match wins; for example, ["no way",
            // "yes"] invokes true, because "no way" equals neither label.
            for (phrase in results) {
                if (phrase.equals(YES_LABEL, ignoreCase = true)) {
                    callback.invoke(true)
                    prompt = null
                    break
                } else if (phrase.equals(NO_LABEL, ignoreCase = true)) {
                    callback.invoke(false)
                    prompt = null
                    break
                } else {
                    // Set for each non-matching phrase and cleared if a later one matches, so the
                    // error is returned only when none match.
                    prompt = errorMessage
                }
            }
        } else {
            prompt = errorMessage
        }

        return prompt
    }
}
