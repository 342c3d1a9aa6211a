/*
 * Draws one Int row of an endless picker wheel, with optional zero padding. Like the Int row in
 * TimerPickerItem, it compares raw list indices with the selected index state. The selected row
 * gets the full height and the selected style, and every other row is shaped by
 * getWheelItemTransform.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

@Composable
private fun LazyItemScope.TimerPickerItemZeroPadded(
    index: Int,
    itemHeight: Dp,
    values: List<Int>,
    selectedState: MutableIntState,
    itemWidth: Dp,
    zeroPadded: Boolean,
    selectedStyle: TextStyle,
    style: TextStyle
) {
    // The list is shown as an endless wheel, so the index wraps around the values
    val realIndex = index % values.size
    val realValue = values[realIndex]
    val selected = selectedState.intValue
    if (index == selected) {
        Row(
            modifier = Modifier.height(itemHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With zeroPadded set, 5 becomes 05 and 12 stays 12. Without it, both print as they
            // are.
            Text(
                text = if (zeroPadded && realValue < 10) {
                    "0$realValue"
                } else {
                    "$realValue"
                },
                modifier = Modifier.width(itemWidth),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                style = selectedStyle,
                maxLines = 1
            )
        }
    } else {
        // The signed distance, selected minus index, feeds the transform. Its parts serve as the
        // row height, the layer alpha and the vertical offset.
        val (height, alpha, offset) = getWheelItemTransform(
            itemHeight.value,
            selected - index
        )
        val topPadding = offset
        Row(
            modifier = Modifier.height(height),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Rows away from the selection ignore zeroPadded and print the plain number, so 5
            // reads as 5 until it reaches the selection.
            Text(
                text = realValue.toString(),
                modifier = Modifier.offset(y = topPadding).width(itemWidth).graphicsLayer {
                    // Alpha in the graphics layer fades only the drawing and leaves the measured
                    // size to the Row height above.
                    this.alpha = alpha
                },
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                style = style,
                maxLines = 1
            )
        }
    }
}
