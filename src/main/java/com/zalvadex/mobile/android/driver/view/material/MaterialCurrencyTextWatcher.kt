/*
 * Text watcher that reformats a currency edit text after each edit. It strips non-digits, stores
 * the digits on the view as a lowest-denomination value, formats them for the locale and writes
 * the result back. beforeTextChanged records the cursor position and text length so the cursor can
 * be shifted by the change in length. The ignoreChange flag skips the change caused by the
 * watcher's own setText.
 */
package com.zalvadex.mobile.android.driver.view.material

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyTextFormatter
import java.util.Locale

class MaterialCurrencyTextWatcher(mEditText: Material3CurrencyInputEditText) : TextWatcher {
    private val editText: Material3CurrencyInputEditText
    /**
     * Set just before setText so the callbacks it causes are skipped; afterTextChanged resets it.
     */
    private var ignoreChange = false
    private var cursorPosition = 0
    private var previousLength = 0

    private var lastFormatted = ""
    private var locale: Locale? = null
    private var formatLocale: Locale? = null

    private val handler: Handler = Handler(Looper.getMainLooper())

    var showSymbol: Boolean = false

    init {
        this.editText = mEditText
        this.locale = mEditText.locale
        this.formatLocale = mEditText.locale
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (ignoreChange) {
            return
        }
        cursorPosition = editText.selectionStart
        previousLength = charSequence.length
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (ignoreChange) {
            ignoreChange = false
            return
        }

        if (editText.getText().toString().length == 0) {
            return
        }
        ignoreChange = true

        val updated = s.toString().replace("[^0-9]".toRegex(), "")
        // Digit strings of 15 or more characters are not stored, which keeps toLong in range; for
        // example, 1,234.56 becomes 123456.
        if (updated != "" && updated.length < 15) {
            editText.setValueInLowestDenom(updated.toLong())
        }

        var formatted: String
        try {
            val use = locale ?: Locale.getDefault()
            val formatUse = formatLocale ?: Locale.getDefault()
            formatted = CurrencyTextFormatter.formatAmount(updated, use, formatUse, this.showSymbol)
            formatted.replace("[^0-9.,\u00A0]".toRegex(), "")
        } catch (iae: IllegalArgumentException) {
            // If formatting throws, the last accepted text is written back.
            formatted = lastFormatted
        }

        // For example, 1,234 (5 characters) becoming 12,345 (6 characters) with the cursor at 5
        // moves it to 6.
        val inserts = formatted.length - previousLength

        cursorPosition += inserts

        // Move the cursor back to just after the nearest preceding digit
        if (cursorPosition > 0 && !Character.isDigit(formatted.get(cursorPosition - 1))) {
            // Scans left for the first position just after a digit; if none is found, the cursor
            // keeps its shifted value.
            for (position in cursorPosition - 1 downTo 1) {
                if (Character.isDigit(formatted.get(position - 1))) {
                    cursorPosition = position
                    break
                }
            }
        }

        if (cursorPosition < 0) {
            cursorPosition = 0
        }

        // This setText re-enters the watcher, which sees ignoreChange set and only clears it.
        editText.setText(formatted)
        editText.setSelection(cursorPosition)
        lastFormatted = formatted
    }
}
