/*
 * Implemented by activities that can speak a prompt and then run an optional follow-up action.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util

interface AstVoiceInterface {
    fun speakPrompt(prompt: String?, action: (() -> Unit)?)
}
