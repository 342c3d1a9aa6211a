/*
 * Draws one row of the looping duration wheel: a number followed by its unit word, taken from a
 * plurals resource. The LazyColumn calls invoke for every absolute index. invoke wraps that index
 * into items and compares it with the shared selectedState, which DurationPicker updates to the
 * centred row's absolute index. The centred row gets a different layout and different styles from
 * all the other rows.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

/**
 * Holds the picker's configuration so that a single instance can render every row. styleMode is a
 * plurals resource id. selectedState is read during composition, so a change to it recomposes the
 * rows.
 */
internal class DurationPickerItemContent(
    private val itemHeight: Float,
    private val items: List<Int>,
    private val selectedState: MutableIntState,
    private val normalStyle: TextStyle,
    private val styleMode: Int,
    private val selectedStyle: TextStyle
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Wrapping the absolute index keeps the rows cycling: with 4 items, index 9 shows
        // items[1].
        val item = items[index % items.size]
        val itemIndex = index % items.size
        // Matches on the absolute index, so only the one centred row is highlighted, not every
        // repeat of the same value further along the list.
        when (index) {
            selectedState.intValue -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        item.toString(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = normalStyle
                    )
                    // Gets the plural text for quantity item, removes every occurrence of the
                    // number's digits and trims the result, leaving only the unit. For example, if
                    // the text were "5 min", this would show "min".
                    Text(
                        pluralStringResource(styleMode, item, item).replace("" + item.toString(), "").trim(),
                        modifier = Modifier.padding(start = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = normalStyle.copy(color = colorResource(id = R.color.text_secondary))
                    )
                }
            }
            else -> {
                // Non-centred rows wrap their content instead of filling the width, and the list's
                // horizontal centring positions them. The number uses selectedStyle, and the unit
                // is faded to 40% opacity.
                Row(
                    modifier = Modifier
                        .height(itemHeight.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        item.toString(),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = selectedStyle
                    )
                    Text(
                        pluralStringResource(styleMode, item, item).replace("" + item.toString(), "").trim(),
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .graphicsLayer { alpha = 0.4f },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = normalStyle.copy(color = colorResource(id = R.color.text_secondary))
                    )
                }
            }
        }
    }
}
