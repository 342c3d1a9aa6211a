/*
 * Small text helpers: one turns an HTML string into a Spanned in legacy mode, the other formats a
 * float.
 */
package com.zalvadex.mobile.libraries.model.util

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.DecimalFormat

fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun formatDecimal(value: Float): String {
        val decimalFormat = DecimalFormat("#.#")
        // This overrides the one fractional digit in the pattern, so 3.456 becomes "3.46" and 2.0
        // becomes "2".
        decimalFormat.maximumFractionDigits = 2
        return decimalFormat.format(value)
}
