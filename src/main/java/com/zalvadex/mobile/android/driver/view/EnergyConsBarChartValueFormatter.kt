/*
 * Formats bar values with two decimals while the chart's lastMaxY is below 1 and one decimal
 * otherwise: 0.456 shows as 0.46 when lastMaxY is 0.8, and 12.34 shows as 12.3 when it is 20.
 */
package com.zalvadex.mobile.android.driver.view

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class EnergyConsBarChartValueFormatter(val chart: EnergyConsBarChart) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String? {
        val decimalFormat = DecimalFormat()
        decimalFormat.maximumFractionDigits = if (chart.lastMaxY < 1) 2 else 1
        return decimalFormat.format(value.toDouble())
    }
}
