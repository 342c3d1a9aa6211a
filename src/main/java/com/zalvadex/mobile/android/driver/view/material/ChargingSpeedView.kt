/*
 * Horizontal row view that shows a tinted lightning-bolt icon for a charging mode. The row is
 * rebuilt on each setChargingMode call, and the layout preview shows LEVEL3.
 */
package com.zalvadex.mobile.android.driver.view.material

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.enums.ChargingMode

class ChargingSpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    init {
        orientation = HORIZONTAL

        // Only the layout editor preview gets a sample mode, so the designer shows an icon; at
        // runtime the row starts empty.
        if (isInEditMode) {
            setChargingMode(ChargingMode.LEVEL3)
        }
    }

    /**
     * Set charging mode and add charging speed views to layout.
     *
     * @param chargingMode charging mode for display.
     */
    fun setChargingMode(chargingMode: ChargingMode?) {
        // Clearing first means repeated calls replace the icon instead of appending another; a
        // null mode leaves the row empty.
        removeAllViews()

        // Each listed mode adds a single bolt icon.
        when (chargingMode ?: return) {
            ChargingMode.LEVEL1,
            ChargingMode.LEVEL2,
            ChargingMode.LEVEL3,
            ChargingMode.MODE1,
            ChargingMode.MODE2,
            ChargingMode.MODE3,
            ChargingMode.MODE4 ->
                addView(
                    ImageView(context).apply {
                        setImageResource(R.drawable.ic_lightning_bolt)
                        setColorFilter(ContextCompat.getColor(context, R.color.bolt))
                    }
                )
        }
    }
}
