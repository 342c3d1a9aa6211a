package com.zalvadex.mobile.android.core.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Hour label for charts: "14:00" on a 24-hour device, "2 PM" otherwise.
 */
fun formatHour(context: Context, date: Date): String =
    SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h a", Locale.getDefault()).format(date)

/**
 * Clock time in the device's format: "14:05" on a 24-hour device, "2:05 PM" otherwise.
 */
fun formatTime(context: Context, date: Date): String =
    DateFormat.getTimeFormat(context).format(date)

/**
 * Hours and minutes only, in the device's 12- or 24-hour style ("14:05" or "2:05 PM"). With utc
 * the time is read in UTC, for times of day the server sends as instants of 1 January 1970 (opening
 * hours); otherwise in the device's time zone.
 */
@JvmOverloads
fun Date.formatTimeShort(context: Context, utc: Boolean = false, locale: Locale = Locale.getDefault()): String {
    val format = SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a", locale)
    if (utc) format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(this)
}
