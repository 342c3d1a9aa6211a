/*
 * Draws single rows of the time picker wheels inside a lazy list. Each variant compares its raw
 * list index with the index held in a MutableIntState. The matching row gets the selected style at
 * the full item height. Every other row takes its height, its vertical offset and one graphics
 * layer value from getWheelItemTransform, which is fed the signed distance selected minus index.
 * The Int variant wraps the index into its values and zero-pads them, while the String variants
 * read labels directly or wrapped.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * The index may run far past values.size because the wheel repeats its values, and selectedState
 * holds a raw index into that same long list rather than a value.
 */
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
    // Wrapping picks the value to show, so index 25 over 12 values gives 1. The values list must
    // not be empty, since Int % 0 throws ArithmeticException.
    val realIndex = index % values.size
    val realValue = values[realIndex]
    // Reading intValue during composition subscribes this row to the selection, so every visible
    // row recomposes when the selection moves.
    val selected = selectedState.intValue

    // Raw indices are compared, so only the copy under the selector is highlighted, even though
    // the same value repeats every values.size rows.
    if (index == selected) {
        Row(
            modifier = Modifier.height(itemHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Values below 10 get a leading zero, so 7 shows as 07 and 12 stays 12.
            Text(
                text = if (realValue < 10) {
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
        // The distance is signed: with selected 10, index 12 passes -2 and index 8 passes 2. The
        // three results are used as row height, layer alpha and vertical offset.
        val (height, alpha, offset) = getWheelItemTransform(
            itemHeight.value,
            selected - index
        )
        val topPadding = offset
        Row(
            modifier = Modifier.height(height),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Text(
                text = if (realValue < 10) {
                    "0$realValue"
                } else {
                    realValue.toString()
                },
                modifier = Modifier.offset(y = topPadding).width(itemWidth).graphicsLayer {
                    // Alpha set in the graphics layer fades only the drawing, so the measured size
                    // still comes from the Row height.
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

/**
 * In this String variant the items list is indexed directly without wrapping, so the index must
 * stay below items.size. The selection again compares raw indices.
 */
@Composable
internal fun LazyItemScope.TimerPickerItem(
    index: Int,
    selectedIndex: MutableIntState,
    items: List<String>,
    height: Float,
    width: Float,
    selectedTextStyle: TextStyle,
    textStyle: TextStyle,
) {
    if (index == selectedIndex.intValue) {
        Row(
            modifier = Modifier.height(height.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = items[index],
                style = selectedTextStyle,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.width(width.dp)
            )

        }
    } else {
        // Items away from the selected one are shrunk, shifted and tilted like on a wheel
        val transform = getWheelItemTransform(height, selectedIndex.intValue - index)
        // Here the row height comes from the transform, while the selected row uses the height
        // parameter, a plain Float turned into dp.
        Row(
            modifier = Modifier.height(transform.first),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unselected text is laid out 10 dp wider than the selected text.
            Text(
                text = items[index],
                style = textStyle,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .offset(y = transform.third)
                    .width((width + 10).dp)
                    .graphicsLayer {
                        // The transform's height, read as a bare number, drives the tilt around
                        // the X axis, which graphicsLayer takes in degrees. The second component
                        // scales both axes evenly.
                        rotationX = transform.first.value
                        scaleX = transform.second
                        scaleY = transform.second
                    }
            )

        }
    }
}

/**
 * Row of an endless wheel: the raw index wraps into items, while the highlight compares raw
 * indices, so only one copy of a repeated value is drawn as selected.
 */
@Composable
internal fun LazyItemScope.TimerPickerWheelItem(
    index: Int,
    height: Float,
    items: List<String>,
    selectedIndex: MutableIntState,
    width: Float,
    selectedTextStyle: TextStyle,
    textStyle: TextStyle,
) {
    // Unlike the other String variant, this index wraps, so index 14 over 12 labels shows
    // items[2].
    val text = items[index % items.size]
    // A zero distance marks the selected row. The transform is still computed for it, but the row
    // ignores the result.
    val distance = selectedIndex.intValue - index
    val transform = getWheelItemTransform(height, distance)
    Row(
        modifier = Modifier.height(if (distance == 0) height.dp else transform.first),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows away from the selection use the second transform component as the X rotation, not
        // as alpha or scale as the other variants do.
        Text(
            text = text,
            style = if (distance == 0) selectedTextStyle else textStyle,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = if (distance == 0) Modifier.width(width.dp) else Modifier
                .offset(y = transform.third)
                .width(width.dp)
                .graphicsLayer { rotationX = transform.second }
        )
    }
}
