/*
 * Formats chart axis values as time labels. The float value is an index into the supplied entries,
 * and the Date stored in that entry's data is rendered with a pattern chosen by range type and the
 * device's 24-hour setting.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.content.Context
import android.text.format.DateFormat
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.formatDate
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

class EnergyChartValueFormatter(
    private val rangeType: RangeType,
    private val context: Context,
    private val entries: ArrayList<Entry>
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val minutesPattern = if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm a"
        // DAY and WEEK show hours and minutes; every other range shows the hour only.
        val patternToUse = when (rangeType) {
            RangeType.DAY, RangeType.WEEK -> minutesPattern
            else -> if (DateFormat.is24HourFormat(context)) "H" else "h a"
        }

        // Out-of-range values give an empty label; in range, the value is truncated, so 2.7 with
        // three entries reads index 2.
        if (value < 0 || value >= entries.size) return ""

        return if (entries[value.toInt()].data != null) {
            // RTL languages use formatDate; others use Android's DateFormat.format.
            if (LanguageUtil.instance.isRtl()) formatDate(patternToUse, entries[value.toInt()].data as Date)
            else
                DateFormat.format(patternToUse, entries[value.toInt()].data as Date).toString()
        } else ""

    }

}
