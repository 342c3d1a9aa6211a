package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.core.model.api.enums.EnergyPowerMode
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.util.Date

/**
 * Bar chart of the energy a charge drew over time: one bar per reading, labelled on the x axis with
 * its time in the format that suits the span of the charge.
 */
class EnergyConsBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.github.mikephil.charting.charts.BarChart(context, attrs) {

    /** One bar: the reading's power mode, its time and the energy in kWh. */
    class ECBarData(val powerMode: EnergyPowerMode?, val date: Date, val value: Float)

    /** The x-axis time pattern for 24-hour and 12-hour clocks. */
    enum class XAxisFormat(val pattern24: String, val pattern12: String) {
        BIG("HH", "h a"),
        MEDIUM("HH:mm", "h:mm a"),
        SMALL("HH:mm", "h:mm a")
    }

    class ChartData(val items: List<ECBarData> = emptyList(), val xAxisFormat: XAxisFormat = XAxisFormat.SMALL)

    var currentData: ChartData? = null
    var lastMaxY = 0f

    init {
        description.isEnabled = false
        legend.isEnabled = false
        axisRight.isEnabled = false
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setValueFormatter(EnergyConsBarChartDateFormatter(this))
        axisLeft.setAxisMinimum(0f)
        axisLeft.setValueFormatter(EnergyConsBarChartValueFormatter(this))
    }

    fun setData(chartData: ChartData) {
        currentData = chartData
        lastMaxY = chartData.items.maxOfOrNull { it.value } ?: 0f
        val dataSet = BarDataSet(chartData.items.mapIndexed { index, item -> BarEntry(index.toFloat(), item.value) }, "")
        dataSet.color = ContextCompat.getColor(context, R.color.graph_bar_color)
        dataSet.setDrawValues(false)
        xAxis.setLabelCount(minOf(chartData.items.size, 6).coerceAtLeast(2))
        setData(BarData(dataSet))
    }
}
