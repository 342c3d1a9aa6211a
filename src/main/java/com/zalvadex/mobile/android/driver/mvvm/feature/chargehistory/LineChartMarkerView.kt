/*
 * Chart marker view, inflated from custom_marker_view, that shows the highlighted entry's y value
 * as text.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.zalvadex.mobile.android.cez.driver.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class LineChartMarkerView(context: Context) :
    MarkerView(context, R.layout.custom_marker_view) {
    private val markerText = findViewById<TextView>(R.id.marker_tv)

    /**
     * The negative width and height shift the marker up and left, so its bottom-right corner sits
     * on the highlighted point.
     */
    override fun getOffset(): MPPointF = MPPointF(-width.toFloat(), -height.toFloat())

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // Text is set before super so the base class measures and lays out the new content.
        markerText.text = e.y.toString()
        super.refreshContent(e, highlight)
    }
}
