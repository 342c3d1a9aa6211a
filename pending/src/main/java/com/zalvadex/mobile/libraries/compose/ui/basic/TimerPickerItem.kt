package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.s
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
private fun LazyItemScope.TimerPickerItem(
    index: Int, // The index of the item
    itemHeight: Dp, // The height of the items
    values: List<Int>, // The list of values
    selectedState: MutableIntState, // The selected value
    itemWidth: Dp,
    selectedStyle: TextStyle,
    style: TextStyle
) {
    // The wheel repeats the values endlessly, so an empty list would make this modulo throw.
    val realIndex = index % values.size
    val realValue = values[realIndex]
    val selected = selectedState.intValue

    // Compares wheel indices, so the highlight stays on one position even though values repeat.
    if (index == selected) {
        Row(
            modifier = Modifier.h(itemHeight),
            verticalAlignment = Alignment.k,
        ) {
            // Single digits are padded to two, so 5 shows as "05".
            Text(
                text = if (realValue < 10) {
                    "0$realValue"
                } else {
                    "$realValue"
                },
                modifier = Modifier.s(itemWidth),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                style = selectedStyle,
                maxLines = 1
            )
        }
    } else {
        // Height, alpha and offset come from the distance to the selected index, so items fade and
        // shift as they move away.
        val (height, alpha, offset) = getWheelItemTransform(
            itemHeight,
            selected - index
        )
        val topPadding = offset
        Row(
            modifier = Modifier.h(height),
            verticalAlignment = Alignment.k,
        ) {

            Text(
                text = if (realValue < 10) {
                    "0$realValue"
                } else {
                    realValue.toString()
                },
                modifier = Modifier.c(y = topPadding).s(itemWidth).graphicsLayer {
                    this.alpha = alpha
                },
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                style = style.copy(),
                maxLines = 1
            )
        }
    }
}
