/*
 * Holds a station's per-hour peak values and turns them into bar chart points. In this file the 24
 * properties h0 to h23 are read only by hour number through getPeakValueByIndex, which both
 * toBarDataList and hasData use. toBarDataList returns an empty list when no hour has a value
 * above zero. Otherwise it returns 24 points ordered from 06:00 to 05:00, labels every fourth hour
 * and highlights the device's current hour.
 */
package com.zalvadex.mobile.core.model.api.station

import android.content.Context
import com.zalvadex.mobile.android.chart.BarDataPoint
import com.zalvadex.mobile.android.core.utils.formatHour
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StationPeakTimeDto : PersistentEntityDto() {

    var h0: Double? = null

    var h1: Double? = null

    var h10: Double? = null

    var h11: Double? = null

    var h12: Double? = null

    var h13: Double? = null

    var h14: Double? = null

    var h15: Double? = null

    var h16: Double? = null

    var h17: Double? = null

    var h18: Double? = null

    var h19: Double? = null

    var h2: Double? = null

    var h20: Double? = null

    var h21: Double? = null

    var h22: Double? = null

    var h23: Double? = null

    var h3: Double? = null

    var h4: Double? = null

    var h5: Double? = null

    var h6: Double? = null

    var h7: Double? = null

    var h8: Double? = null

    var h9: Double? = null

    var stationId: Long? = null

    var validUntil: Date? = null

}

/**
 * Converts [StationPeakTimeDto] to a [BarDataPoint] list.
 *
 * @param context The app [Context], used for formatting the labels.
 */
fun StationPeakTimeDto.toBarDataList(context: Context): List<BarDataPoint> {
    val barDataPoints = mutableListOf<BarDataPoint>()

    val calendar = Calendar.getInstance(Locale.getDefault())
    // Read in the device's default time zone, then compared with each plotted hour to pick the one
    // highlighted bar.
    val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    // Only these hours get a text label, and the others get an empty string so that every bar
    // still has a slot.
    val displayedHours = listOf(2, 6, 10, 14, 18, 22)

    // For example, a DTO whose hours are all null or 0.0 yields no points rather than 24 empty
    // bars.
    if (!hasData(this)) return emptyList()

    // Hours from 06:00 through 05:00 of the following day
    for (i in 6..29) {
        // Wraps i back into 0..23, so i = 6 gives hour 6, i = 24 gives hour 0 and i = 29 gives
        // hour 5.
        val hour = i % 24
        val label = if (hour in displayedHours) {
            // Only the hour is set on the current date, and minutes and seconds are zeroed, so
            // formatHour gets a time exactly on the hour.
            val labelCalendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            formatHour(context, labelCalendar.time)
        } else {
            ""
        }
        // A missing hour is drawn as a zero-height bar.
        val value = getPeakValueByIndex(this, hour)?.toFloat() ?: 0f
        val point = BarDataPoint(label, value)
        if (hour == currentHour) {
            point.highlighted = true
        }
        barDataPoints.add(point)
    }

    return barDataPoints
}

/**
 * Maps 0..23 to the matching h property, and any other index gives null.
 */
private fun getPeakValueByIndex(stationPeakTimeDto: StationPeakTimeDto, index: Int): Double? {
    return when (index) {
        0 -> stationPeakTimeDto.h0
        1 -> stationPeakTimeDto.h1
        2 -> stationPeakTimeDto.h2
        3 -> stationPeakTimeDto.h3
        4 -> stationPeakTimeDto.h4
        5 -> stationPeakTimeDto.h5
        6 -> stationPeakTimeDto.h6
        7 -> stationPeakTimeDto.h7
        8 -> stationPeakTimeDto.h8
        9 -> stationPeakTimeDto.h9
        10 -> stationPeakTimeDto.h10
        11 -> stationPeakTimeDto.h11
        12 -> stationPeakTimeDto.h12
        13 -> stationPeakTimeDto.h13
        14 -> stationPeakTimeDto.h14
        15 -> stationPeakTimeDto.h15
        16 -> stationPeakTimeDto.h16
        17 -> stationPeakTimeDto.h17
        18 -> stationPeakTimeDto.h18
        19 -> stationPeakTimeDto.h19
        20 -> stationPeakTimeDto.h20
        21 -> stationPeakTimeDto.h21
        22 -> stationPeakTimeDto.h22
        23 -> stationPeakTimeDto.h23
        else -> null
    }
}

private fun hasData(stationPeakTimeDto: StationPeakTimeDto): Boolean {
    for (i in 0..23) {
        val value = getPeakValueByIndex(stationPeakTimeDto, i)
        // Negative values count as no data, the same as null or zero.
        if (value != null && value > 0.0) {
            return true
        }
    }
    return false
}
