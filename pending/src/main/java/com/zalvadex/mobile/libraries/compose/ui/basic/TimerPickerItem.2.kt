package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp

/**
 * Draws one row of a finite picker list. Only the row at selectedIndex uses selectedTextStyle and
 * the plain height; every other row takes its size from getWheelItemTransform.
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
    // Reading the state here makes the visible rows recompose whenever the selection moves.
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
        // Row height comes from transform.first, so it changes with signed distance from the
        // selection instead of using height.
        Row(
            modifier = Modifier.height(transform.first),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unselected text is 10 dp wider than the selected text. It is then shifted by
            // transform.third and scaled equally on both axes by transform.second.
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
                        rotationX = transform.first.value
                        scaleX = transform.second
                        scaleY = transform.second
                    }
            )

        }
    }
}
