/*
 * Styles a TextView from a StatusTextRes; Java callers reach it as
 * StatusTextResKt.applyToTextView(status, textView).
 */
@file:JvmName("StatusTextResKt")

package com.zalvadex.mobile.libraries.model.api.socket

import android.widget.TextView

import androidx.core.content.ContextCompat

fun StatusTextRes.applyToTextView(textView: TextView) {
    textView.text = textView.context.getString(stringRes)
    textView.setBackgroundResource(textBackground)

    val context = textView.context

    textView.setTextColor(ContextCompat.getColor(context, textTint))
}
