/*
 * Renders a vertical wheel of integer durations that loops through items without end and reports
 * the row that sits under a fixed highlight band. A LazyColumn of Int.MAX_VALUE rows maps each row
 * to items[index % items.size]. A snapshotFlow on the caller's LazyListState works out the centred
 * row, writes it into PickerState and targetIndex, and then calls onItemSelected.
 * DurationPickerItemContent reads targetIndex to style that one row apart from the others.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.utils.dpToPx

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
fun DurationPicker(
    items: List<Int>,
    modifier: Modifier,
    selectedIndex: Int,
    pickerState: PickerState = rememberPickerState(items.first()),
    onItemSelected: (item: Int) -> Unit,
    visibleItemCount: Int = 3,
    listState: LazyListState,
    itemTextStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    selectedTextStyle: TextStyle = MaterialTheme.typography.bodyLarge.copy(color = colorResource(id = R.color.disabled)),
) {
    // Row height in dp. It sets the list height and the band's offset, and, converted to pixels,
    // the threshold for rounding a partly scrolled row.
    val singleHeight = 30f
    val itemHeightPixels = dpToPx(singleHeight)
    val fling = rememberSnapFlingBehavior(listState)
    // Absolute (unwrapped) list index of the centred row. It is seeded from
    // pickerState.scrollOffset and is overwritten with the real absolute index once the flow below
    // collects.
    val targetIndex =
        remember { mutableIntStateOf(pickerState.scrollOffset.intValue) }
    // Number of rows above the centre: 3 visible rows give 1, and 5 give 2.
    val visibleItemsMiddle = visibleItemCount / 2

    LaunchedEffect(listState) {
        // Rounds to the nearest row: if the first row has scrolled out by more than half its
        // height in pixels, the next row counts as the top one. Example with 3 visible rows, 5
        // items and a 60 px row: first index 10 with offset 35 gives 11, so target is 12, the
        // wrapped index is 2 and the value is items[2].
        snapshotFlow {
            listState.firstVisibleItemIndex +
                if (listState.firstVisibleItemScrollOffset > itemHeightPixels / 2) 1 else 0
        }.map { middleDistance ->
            val target = middleDistance + visibleItemsMiddle
            Triple(items[target % items.size], target % items.size, target)
        }.distinctUntilChanged().collect { (item, scrollOffset, extraOffset) ->
            pickerState.selectedIndex.intValue = item
            pickerState.scrollOffset.intValue = scrollOffset
            targetIndex.intValue = extraOffset
            onItemSelected(item)
        }
    }
    Box(
        modifier = modifier
            .background(colorResource(id = R.color.component_background), RectangleShape)
    ) {
        // Highlight band drawn before the list so it sits underneath it. Its top padding of
        // singleHeight times visibleItemsMiddle places it behind the middle row, for example from
        // 30 to 60 dp for 3 rows.
        Box(
            modifier = Modifier
                .padding(top = singleHeight.times(visibleItemsMiddle).dp)
                .height(singleHeight.dp)
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.time_spinner_background).copy(alpha = 0.41f),
                    shape = RoundedCornerShape(8.dp)
                )
        ) {}
        // The height fits exactly visibleItemCount rows, and the snap fling stops scrolling on row
        // boundaries so that one row lines up with the band.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(singleHeight.times(visibleItemCount).dp),
            state = listState,
            flingBehavior = fling,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One instance serves every row. selectedIndex is passed on here and used there as the
            // plurals resource id.
            val itemContent = DurationPickerItemContent(
                singleHeight,
                items,
                targetIndex,
                itemTextStyle,
                selectedIndex,
                selectedTextStyle
            )
            // Items repeat endlessly; indices wrap around the list.
            items(Int.MAX_VALUE) { index ->
                itemContent(this, index)
            }
        }
    }
}

/**
 * remember has no keys, so the state keeps its first value and ignores later selectedIndex
 * arguments. The default in DurationPicker passes items.first(), which throws for an empty list.
 */
@Composable
fun rememberPickerState(selectedIndex: Int): PickerState =
    remember { PickerState(selectedIndex) }
