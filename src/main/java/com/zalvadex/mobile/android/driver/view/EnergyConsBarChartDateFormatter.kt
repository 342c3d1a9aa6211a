/*
 * Turns an x-axis value of the energy consumption bar chart into a date label. The value is used
 * as an index into the chart's current items, and that item's date is formatted with the 12h or
 * 24h pattern from the data's xAxisFormat.
 */
package com.zalvadex.mobile.android.driver.view

import android.text.format.DateFormat
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.formatDate
import com.github.mikephil.charting.formatter.ValueFormatter

class EnergyConsBarChartDateFormatter(val chart: EnergyConsBarChart) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val reportsData = chart.currentData ?: return ""
        // Values outside 0 until items.size get an empty label, and fractions are truncated by
        // toInt; with 7 items, 6.5 shows item 6 but 7.0 shows nothing.
        if (value < 0 || value >= reportsData.items.size) {
            return ""
        }

        // The 12h pattern is used unless the device is set to 24h format
        val date = if (LanguageUtil.instance.isRtl()) {
            // Right-to-left languages go through the project's formatDate helper instead of
            // Android's DateFormat.format.
            formatDate(if (DateFormat.is24HourFormat(chart.context)) reportsData.xAxisFormat.pattern24 else reportsData.xAxisFormat.pattern12,
                    reportsData.items[value.toInt()].date)
        } else {
            DateFormat.format(if (DateFormat.is24HourFormat(chart.context)) reportsData.xAxisFormat.pattern24 else reportsData.xAxisFormat.pattern12,
                    reportsData.items[value.toInt()].date).toString()
        }
        return date ?: ""
    }
}
