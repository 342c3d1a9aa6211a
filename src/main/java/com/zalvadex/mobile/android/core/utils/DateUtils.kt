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
