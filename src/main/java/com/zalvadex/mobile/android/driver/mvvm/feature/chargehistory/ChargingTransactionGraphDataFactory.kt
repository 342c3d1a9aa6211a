/*
 * Turns energy consumption points into bar chart data: one bar per point, with supplied energy
 * divided by 1000. The x-axis format depends on the minutes between the earliest and latest point.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.android.driver.view.EnergyConsBarChart
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphItem
import java.util.Date

fun buildChartData(points: List<EnergyConsGraphItem>): EnergyConsBarChart.ChartData {
    val bars = points.map { item -> EnergyConsBarChart.ECBarData(item.energyMgmtPowerMode, Date(item.timestamp), item.suppliedEnergy / 1000) }
    // An empty list puts max below min, so the span is negative and gives SMALL; a single point
    // gives span 0.
    val maxMinutes = (points.maxOfOrNull { it.timestamp } ?: Long.MIN_VALUE) / 1000 / 60 // max dateTime in min
    val minMinutes = (points.minOfOrNull { it.timestamp } ?: Long.MAX_VALUE) / 1000 / 60 // minDateTime in min
    val span = maxMinutes - minMinutes
    // max - min > 5 hours ? BIG : > 1 hour ? MEDIUM : SMALL
    val format = if (span > 300L) EnergyConsBarChart.XAxisFormat.BIG
    else if (span > 60L) EnergyConsBarChart.XAxisFormat.MEDIUM
    else EnergyConsBarChart.XAxisFormat.SMALL
    return EnergyConsBarChart.ChartData(bars, format)
}
