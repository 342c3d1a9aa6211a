/*
 * Item decoration that strokes a 4-pixel rectangle over the row whose adapter position equals
 * selectedPosition. It draws in onDrawOver, after the rows, so the frame sits on top of the row
 * content.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.cez.driver.R

/**
 * Frames the row of the result the assistant is asking about; -1 frames none.
 */
class AstSelectionDecorator : RecyclerView.ItemDecoration() {

    var selectedPosition = -1

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are checked, so a selected row that has scrolled off screen draws
        // nothing. Changing selectedPosition does not redraw the list by itself.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == selectedPosition) {
                // The colour is resolved from the list's context on every draw, so it follows the
                // current resources.
                paint.color = ContextCompat.getColor(parent.context, R.color.button_primary)
                canvas.drawRect(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
