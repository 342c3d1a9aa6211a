/*
 * Gives assistant screens text-to-speech and speech recognition and starts them only once setup is
 * done. onCreate creates the TTS engine and asks for microphone permission. The TTS init callback
 * and the permission result each set a flag, and whichever arrives second calls onSpeechReady. say
 * speaks a prompt and later runs its callback on the main thread, while startRecognition hands a
 * built intent to speechRecognizer.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.AstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.AstVoiceInterface
import java.util.Locale

abstract class AbstractAstActivity<T : ViewDataBinding, VM : ActivityVM> :
    BindingActivity<T, VM>(),
    AstVoiceInterface {
    /**
     * Never assigned here, so it must be set before startRecognition runs or the lateinit access
     * throws.
     */
    lateinit var speechRecognizer: SpeechRecognizer
    lateinit var textToSpeech: TextToSpeech
    /**
     * Each flag starts false and is set once; onSpeechReady needs both of them.
     */
    private var ttsReady = false
    private var audioPermissionGranted = false

    private val audioPermissionRequestCode = 2

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            audioPermissionRequestCode -> {
                // A missing or denied first result finishes the activity; other request codes only
                // reach super.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) finish()
                else onAudioPermissionGranted()
            }
        }
    }

    /**
     * Overrides must call super, or the flag stays false and onTtsReady can never reach
     * onSpeechReady.
     */
    open fun onAudioPermissionGranted() {
        audioPermissionGranted = true
        if (ttsReady) onSpeechReady()
    }

    /**
     * Runs only when the engine reports SUCCESS; if init fails, onSpeechReady never fires.
     */
    open fun onTtsReady() {
        ttsReady = true
        if (audioPermissionGranted) onSpeechReady()
    }

    abstract fun onSpeechReady()

    fun startRecognition(astDialogItem: AstDialogItem) {
        val speechIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_MAX_RESULTS,
            maxResults
        )
        // Choices are passed as biasing strings when present; a null list adds no extra.
        astDialogItem.choices?.let {
            speechIntent.putExtra(
                RecognizerIntent.EXTRA_BIASING_STRINGS,
                it.toTypedArray()
            )
        }
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,
            speechMinLengthMillis
        )
        speechRecognizer.startListening(speechIntent)
    }

    /**
     * A null prompt becomes an empty string.
     */
    override fun speakPrompt(prompt: String?, action: (() -> Unit)?) = say(prompt ?: "", action)

    open fun say(prompt: String, callback: (() -> Unit)?) {
        // QUEUE_FLUSH drops any speech still queued, and the listener is replaced on every call,
        // so only the latest callback is kept.
        textToSpeech.speak(prompt, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
            }

            // Progress callbacks are not guaranteed to arrive on the main thread, hence the post
            // through the main looper.
            override fun onDone(utteranceId: String?) {
                // Run the callback on the main thread after a short delay
                Handler(Looper.getMainLooper()).postDelayed({ callback?.invoke() }, 500L)
            }

            // On an error the callback is not run.
            override fun onError(utteranceId: String?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Keep the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) onTtsReady()
        }
        // When permission is already held, the grant path runs directly with no dialog.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        )
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                audioPermissionRequestCode
            )
        else onAudioPermissionGranted()
    }

    override fun onDestroy() {
        // Releases the speech engine; textToSpeech is assigned in onCreate, so it is set by now.
        textToSpeech.shutdown()
        super.onDestroy()
    }

    companion object {
        /**
         * One fixed id for every utterance; the listener ignores it.
         */
        private const val utteranceId = "1voice"
        /**
         * Recognizer extras: at least one second of input and up to ten results.
         */
        private const val speechMinLengthMillis = 1000L
        private const val maxResults = 10
    }
}
