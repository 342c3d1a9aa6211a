/*
 * Draws a labelled slider: an optional title on top, then a row with a Material3 Slider and a
 * fixed-width column showing the current value with its unit above a divider. The caller owns the
 * value and gets each drag through onValueChange, so the thumb only moves if the caller feeds the
 * new value back in. The label column is sized from the widest expected text so the slider track
 * keeps the same length as the value changes.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import android.text.TextPaint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun ZalvadexSlider(
    modifier: Modifier = Modifier,
    title: String?,
    value: Float,
    minValue: Float = 0.0f,
    maxValue: Float = 100.0f,
    unit: String = "%",
    enabled: Boolean,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    labelStyle: TextStyle = MaterialTheme.typography.labelMedium,
    colors: SliderColors = SliderDefaults.colors(
        thumbColor = colorResource(id = R.color.white),
        activeTrackColor = colorResource(id = R.color.charging_indication_primary),
    ),
    onValueChange: (newValue: Float) -> Unit,
) {
    val density = LocalDensity.current
    // The paint is remembered with no keys, so its textSize comes from density and labelStyle as
    // they were on first composition.
    val paint = remember {
        TextPaint().apply {
            textSize = with(density) { labelStyle.fontSize.toPx() }
        }
    }
    // Wide enough for the largest value label plus its start padding
    val width = with(density) {
        // Measures maxValue as a Float string, so the default 100f gives "100.0%". That is wider
        // than the "100%" label shown, leaving spare room. The result is converted from px to dp,
        // and 4.dp is added for the column's start padding.
        paint.measureText(maxValue.toString() + unit)
            .toDp()
    } + 4.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title leaves out the title row entirely, so the slider row sits at the top.
        if (title != null) {
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp,
                    ),
                text = title,
                color = if (enabled) MaterialTheme.colorScheme.onSurface
                else MaterialTheme.colorScheme.onSurface
                    .copy(alpha = 0.38f),
                style = textStyle
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the slider whatever width is left after the fixed-width value
            // column.
            Slider(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                value = value,
                enabled = enabled,
                onValueChange = onValueChange,
                valueRange = minValue..maxValue,
                colors = colors,
            )

            Column(
                modifier = Modifier
                    .width(width = width)
                    .padding(
                        start = 4.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = value.toInt()
                        .toString() + unit,
                    color = if (enabled) MaterialTheme.colorScheme.onSurface
                    else colorResource(id = R.color.disabled),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = labelStyle
                )

                Spacer(modifier = Modifier.height(5.dp))

                // The divider spans the label column's width and underlines the value.
                Divider(
                    modifier = Modifier.fillMaxWidth(1f),
                    color = if (enabled) colorResource(id = R.color.separator)
                    else colorResource(id = R.color.disabled),
                )
            }
        }
    }
}
