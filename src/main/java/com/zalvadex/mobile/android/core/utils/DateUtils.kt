/*
 * Kotlin date helpers: chart hour labels and short times in the default locale, plus thin wrappers
 * that pass time formatting and day or month bounds on to DateUtil.
 */
package com.zalvadex.mobile.android.core.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hour label for charts: "14:00" on a 24-hour device, "2 PM" otherwise.
 */
fun formatHour(context: Context, date: Date): String =
    SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h a", Locale.getDefault()).format(date)

/**
 * Delegates to DateUtil, so the device's own time format is used, not a fixed pattern.
 */
fun formatTime(context: Context, date: Date): String = DateUtil.formatTime(context, date)

/**
 * Hours and minutes, "14:05" or "2:05 PM".
 */
@JvmOverloads
fun Date.formatTimeShort(context: Context, is24Hour: Boolean = DateFormat.is24HourFormat(context)): String =
    SimpleDateFormat(if (is24Hour) "HH:mm" else "h:mm a", Locale.getDefault()).format(this)

fun formatDate(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

/**
 * Gives 23:59:59.999 of the date's day in the default time zone.
 */
fun getEndOfDay(date: Date): Date = DateUtil.getEndOfDay(date)

/**
 * Gives 00:00 of the month's first day in the default time zone.
 */
fun getStartOfMonth(date: Date): Date = DateUtil.getFirstDayOfMonthFirstHour(date)
