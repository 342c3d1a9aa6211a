/*
 * Receives speech recognizer callbacks for one dialog item and turns failures into spoken retries.
 * Recognized phrases go to the item's handleResults. A returned prompt, a missing result list or a
 * no-match error is spoken, followed by a DialogRetryAction. displayDialogItem asks the activity
 * to start recognition for the same item. The activity is held weakly, so callbacks that arrive
 * after it is collected do nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import app.assistant.dialog.DialogRetryAction
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.AbstractAstActivity
import java.lang.ref.WeakReference

/**
 * Base recognition listener that speaks the prompts of an AST dialog item
 */
abstract class BaseAstDialogRecognitionListener(
    voiceInterface: AbstractAstActivity<*, *>,
    astDialogItem: AstDialogItem
) : RecognitionListener {

    /**
     * A weak reference keeps this listener from holding the activity in memory.
     */
    private val activityRef: WeakReference<AbstractAstActivity<*, *>>

    private val dialogItem: AstDialogItem


    init {
        activityRef = WeakReference<AbstractAstActivity<*, *>>(voiceInterface)
        dialogItem = astDialogItem
    }

    private fun promptVoice(prompt: String?, callback: (() -> Unit)?) {
        val self = activityRef.get()

        // Speech happens only if the activity also implements AstVoiceInterface; otherwise the
        // prompt is dropped and its retry action never runs.
        if (self != null && self is AstVoiceInterface) {
            self.speakPrompt(prompt, callback)
        }
    }

    fun displayDialogItem() {
        val self = activityRef.get()

        if (self != null && self is AbstractAstActivity<*, *>) {
            self.startRecognition(dialogItem)
        }
    }

    override fun onBeginningOfSpeech() {

    }

    override fun onBufferReceived(buffer: ByteArray?) {

    }

    override fun onError(error: Int) {
        // Only ERROR_NO_MATCH is handled; any other error code leaves the dialog without a prompt
        // or retry.
        when (error) {
            SpeechRecognizer.ERROR_NO_MATCH -> promptVoice(dialogItem.errorMessage, DialogRetryAction(this, 2))
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {

    }

    override fun onPartialResults(partialResults: Bundle?) {

    }

    override fun onResults(results: Bundle?) {
        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

        if (matches != null) {
            // For example, a YesnoAstItem that hears only "maybe" returns its yes/no error text,
            // which is spoken before retrying.
            val errorPrompt = dialogItem.handleResults(matches)
            if (errorPrompt != null) {
                promptVoice(errorPrompt, DialogRetryAction(this, 0))
            }
        } else {
            // A null bundle or a missing result list counts as failed recognition and uses the
            // item's own error message.
            promptVoice(dialogItem.errorMessage, DialogRetryAction(this, 1))
        }
    }
}
