/*
 * Chart marker that shows the highlighted entry's y value, rounded to at most two decimals,
 * centred above the touched point.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.content.Context
import android.widget.TextView
import com.zalvadex.mobile.android.cez.driver.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.text.DecimalFormat

class BarChartMakerView(context:Context ):MarkerView(context,R.layout.custom_marker_view){
    val markerTextView:TextView
    init {
        markerTextView=findViewById<TextView>(R.id.marker_tv)
    }
    /**
     * Shifting left by half the width and up by the full height puts the marker's bottom centre on
     * the highlighted point.
     */
    override fun getOffset():MPPointF? {
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }

    override  fun refreshContent(e:Entry, highlight:Highlight?) {
        // DecimalFormat follows the default locale, so 12.3456 shows as 12.35 with that locale's
        // decimal separator.
        val decimalFormat = DecimalFormat()
        decimalFormat.maximumFractionDigits=2
        markerTextView.setText(decimalFormat.format(e.y).toString())
        super.refreshContent(e, highlight)
    }

}
