package com.zalvadex.mobile.android.core.utils

import android.content.Context
import androidx.annotation.StringRes
import java.lang.ref.WeakReference

/**
 * Labels of the business (B2B) fields, which a tax country may name its own way: the country's
 * property name when it gives one ("DIČ"), else the app's own label. The context is held weakly,
 * so the caller may clear it once the labels are read.
 */
class CustomLabelUtil(private val context: WeakReference<out Context>) {

    fun getLocalizedLabel(@StringRes defaultLabel: Int, propertyName: String?): String =
        if (!propertyName.isNullOrBlank()) propertyName else context.get()?.getString(defaultLabel) ?: ""

    fun getLabel(@StringRes defaultLabel: Int, propertyName: String?): String = getLocalizedLabel(defaultLabel, propertyName)
}
