/*
 * Draws a row of mutually exclusive segmented buttons from a list of data items and highlights the
 * one equal to selectedData. The list is copied into snapshot state keyed on buttons. Each item
 * then gets a shape based on its position, a remembered click lambda that passes the item to
 * onClick, and an optional icon and label tinted by selection state. The selection is not stored
 * here, so the caller must supply a new selectedData after onClick for the highlight to move.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalvadexSingleChoiceSegmentedButtons(
    modifier: Modifier,
    buttons: List<SegmentedButtonData>,
    selectedData: SegmentedButtonData,
    colors: SegmentedButtonColors = SegmentedButtonDefaults.colors(
        activeBorderColor = colorResource(R.color.white).copy(alpha = 0.7f),
        activeContainerColor = colorResource(R.color.button_primary),
        activeContentColor = colorResource(R.color.on_button_primary),
        inactiveBorderColor = colorResource(R.color.button_primary).copy(alpha = 0.2f),
        inactiveContainerColor = colorResource(R.color.dropdown_select).copy(alpha = 0.3f),
        inactiveContentColor = colorResource(R.color.text_secondary),
    ),
    onClick: (SegmentedButtonData) -> Unit
) {

    // The item list is captured again whenever buttons changes.
    val uiItems = remember(buttons) { SnapshotStateList<SegmentedButtonData>().apply { addAll(buttons) } }

    // A spacing of zero makes neighbouring segments touch, so only the outer ends show rounded
    // corners.
    SingleChoiceSegmentedButtonRow(
        modifier = modifier,
        space = 0.dp
    ) {
        // Each item is checked with ==. If two entries compare equal to selectedData, both render
        // as selected.
        uiItems.forEachIndexed { index, segmentedButtonDto ->
            val isSelected = segmentedButtonDto == selectedData
            // Despite its name, this holds the size, not the last index. The branch below
            // subtracts 1, so with three items it matches index 2.
            val uiLastIndex = uiItems.size

            val activeShape = SegmentedButtonDefaults.baseShape
            // Middle segments get square corners so they join the outer segments flush.
            val inactiveShape = RectangleShape
            // A lone button keeps the full base shape, rounded on both sides. With two items,
            // index 0 is rounded only on the left and index 1 only on the right.
            val segmentedShape = if (uiItems.size == 1) {
                activeShape
            } else {
                when (index) {
                    0 -> {
                        activeShape.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
                    }

                    uiLastIndex - 1 -> {
                        activeShape.copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
                    }

                    else -> inactiveShape
                }
            }

            // The lambda is remembered per item and per onClick, so it is rebuilt only when either
            // of them changes.
            val onClickItem = remember(onClick, segmentedButtonDto) { { onClick(segmentedButtonDto) } }

                SegmentedButton(
                    selected = isSelected,
                    onClick = onClickItem,
                    shape = segmentedShape,
                    colors = colors,
                    icon = {
                        segmentedButtonDto.iconId?.let {
                            // The icon is drawn only when iconId is non-null. Its tint follows the
                            // same active or inactive content color as the label.
                            Icon(
                                painter = painterResource(id = it),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = if (isSelected) colors.activeContentColor else colors.inactiveContentColor
                            )
                        }
                    },
                    label = {
                        segmentedButtonDto.labelTextId?.let {
                            // The label is drawn only when labelTextId is non-null. It is kept to
                            // one line and cut with an ellipsis when too long.
                            Text(
                                text = stringResource(id = it),
                                color = if (isSelected) colors.activeContentColor else colors.inactiveContentColor,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    },
                )
        }
    }
}
