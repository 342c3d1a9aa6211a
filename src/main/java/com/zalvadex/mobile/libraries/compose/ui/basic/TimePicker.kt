/*
 * Builds a Compose time picker from endless scrolling hour and minute wheels, plus an AM/PM wheel
 * when the device uses a 12-hour clock and an optional two-option day toggle. Each wheel's scroll
 * position is watched through snapshotFlow, and the row sitting in the centre band becomes the
 * selected value held in the picker states. notifyTimeChanged then turns the hour, the AM/PM
 * choice and the day into the callback's 24-hour arguments. A one-time effect scrolls the wheels
 * to initialTime once their list states exist. getWheelItemTransform gives per-row offsets whose
 * sum sets the wheel height and the position of the highlight band, and the centre-row arithmetic
 * counts four rows above the centre.
 */
@file:JvmName("TimePickerKt")

package com.zalvadex.mobile.libraries.compose.ui.basic

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.utils.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.cos

/**
 * A wheel that wraps our time picker implementation.
 *
 * @param headerTextStyle - The style of the selected wheel text
 * @param textStyle - The style of the other wheel text
 * @param showDayToggle - Whether to show the day toggle
 * @param onTimeSelectionChanged - The callback for when the time selection changes
 */
@Composable
fun TimerPicker(
    modifier: Modifier,
    headerTextStyle: TextStyle = MaterialTheme.typography.headlineSmall.copy(
        color = colorResource(id = R.color.text_primary),
        fontWeight = FontWeight.Bold,
    ),
    textStyle: TextStyle = MaterialTheme.typography.headlineSmall.copy(
        color = colorResource(id = R.color.disabled),
        fontWeight = FontWeight.Bold,
    ),
    showDayToggle: Boolean,
    initialTime: Pair<Int, Int>,
    selectedMillis: Long?,
    showDialog: Boolean,
    onTimeSelectionChanged: (hour: Int, minute: Int, dayOffset: Int) -> Unit,
) {
    // Scope handed to notifyTimeChanged on every report.
    val cs = rememberCoroutineScope()
    val wheelWidth = 62.dp
    // Read from the system setting; it chooses between a 0..23 wheel with zero-padded labels and a
    // 1..12 wheel with an AM/PM column.
    val is24h = DateFormat.is24HourFormat(LocalContext.current)
    val minutesList = (0..59).toList()
    val hours = (if (is24h) 0..23 else 1..12).toList()
    // Blank rows pad both ends so that AM (position 1) and PM (position 2) can each sit in the
    // middle of a three-row wheel; selectedAmPm stores these positions.
    val amPmList = listOf("", stringResource(R.string.time_picker_am), stringResource(R.string.time_picker_pm), "")
    val minutesState = rememberPickerState(minutesList.first())
    val hoursState = rememberPickerState(hours.first())
    // Position of the chosen day option, starting at 0, passed on as dayOffset.
    val selectedDay = remember { mutableIntStateOf(0) }
    val fontSize = headerTextStyle.fontSize

    // Start near the middle of the endless wheels so they can scroll both ways
    val minPickerListState = rememberLazyListState(Int.MAX_VALUE / 2 - 4 - Int.MAX_VALUE / 2 % minutesList.size)
    // Int.MAX_VALUE / 2 is 1073741823 and its remainder by 60 is 3, so both wheels start with item
    // 1073741816 first and item 1073741820, a multiple of 60, in the centre; on the minute wheel
    // that is minute 0, and the hour wheel is moved by the initial-time effect below.
    val hourPickerListState = rememberLazyListState(Int.MAX_VALUE / 2 - 4 - Int.MAX_VALUE / 2 % minutesList.size)
    // The AM/PM wheel is finite and starts at its first row.
    val amPmPickerListState = rememberLazyListState(0)

    // Snap flinging lets a fling come to rest on a whole row rather than between two.
    val minFlingBehavior = rememberSnapFlingBehavior(minPickerListState)
    val hourFlingBehavior = rememberSnapFlingBehavior(hourPickerListState)
    val amPmFlingBehavior = rememberSnapFlingBehavior(amPmPickerListState)

    // Row height is the header font size in dp plus 6dp; the same value is the radius given to
    // getWheelItemTransform.
    val itemHeight = with(LocalDensity.current) { fontSize.toDp() } + 6.dp
    // Pixel form of the row height, compared with firstVisibleItemScrollOffset, which the list
    // state reports in pixels.
    val itemHeightPx = dpToPx(itemHeight.value)

    // Selected values read by each row so that only matching rows get the header style.
    val selectedMinute = remember { mutableIntStateOf(minutesState.selectedIndex.intValue) }
    val selectedHour = remember { mutableIntStateOf(hoursState.selectedIndex.intValue) }
    // 1 is the AM position in amPmList.
    val selectedAmPm = remember { mutableIntStateOf(1) }

    // Local wrapper so that every collector and the day toggle report through the same captured
    // states.
    fun timeChanged() {
        notifyTimeChanged(selectedAmPm, selectedDay, hoursState, minutesState, onTimeSelectionChanged, cs, is24h)
    }

    LaunchedEffect(
        !minPickerListState.isScrollInProgress,
        !hourPickerListState.isScrollInProgress,
        !amPmPickerListState.isScrollInProgress,
    ) {
    }

    LaunchedEffect(hourPickerListState) {
        // Emits whenever the first visible row or its scroll offset changes, so the selection
        // follows the wheel during a drag, not only after it snaps.
        snapshotFlow { hourPickerListState.firstVisibleItemIndex to hourPickerListState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                val centerIndex = index + 4 + if (offset > itemHeightPx / 2) 1 else 0
                // The centre row is four below the first visible one, or five once the first row
                // has scrolled more than half its height away; e.g. first visible 1073741816 with
                // offset 0 gives 1073741820, and on the 24-hour wheel 1073741820 % 24 = 12 gives
                // hour 12.
                val hour = hours[centerIndex % hours.size]
                selectedHour.intValue = hour
                // selectedIndex carries the hour value itself, not its position in hours, and
                // notifyTimeChanged reads it as the hour.
                hoursState.selectedIndex.intValue = hour
                timeChanged()
            }
    }

    LaunchedEffect(minPickerListState) {
        snapshotFlow { minPickerListState.firstVisibleItemIndex to minPickerListState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                val centerIndex = index + 4 + if (offset > itemHeightPx / 2) 1 else 0
                // Same centre rule; e.g. first visible 1073741840 scrolled past half a row gives
                // 1073741845, and 1073741845 % 60 = 25 gives minute 25.
                val minute = minutesList[centerIndex % minutesList.size]
                selectedMinute.intValue = minute
                minutesState.selectedIndex.intValue = minute
                timeChanged()
            }
    }

    LaunchedEffect(amPmPickerListState) {
        snapshotFlow { amPmPickerListState.firstVisibleItemIndex to amPmPickerListState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                selectedAmPm.intValue = (index + 1 + if (offset > itemHeightPx / 2) 1 else 0).coerceIn(1, 2)
                timeChanged()
            }
    }

    // Keyed on Unit so it runs once when first composed; the scrolls it makes trigger the
    // collectors above, which then report initialTime through the callback.
    LaunchedEffect(Unit) {
        val (hour, minute) = initialTime
        // Converts a 0..23 hour to its 12-hour label: 0 → 12, 12 → 12, 13 → 1, 23 → 11.
        val displayHour = if (is24h) hour else (hour + 11) % 12 + 1
        if (!is24h) {
            // Row 0 first puts AM in the centre, row 1 puts PM there.
            amPmPickerListState.scrollToItem(if (hour >= 12) 1 else 0)
        }
        val hourCenter = hourPickerListState.firstVisibleItemIndex + 4
        // Rounds the current centre down to the start of a cycle, adds the target's position and
        // subtracts 4 so it lands in the centre; e.g. 12-hour wheel, centre 1073741820 (a multiple
        // of 12), target 9 at position 8 → first visible 1073741824, centre 1073741828, whose
        // remainder by 12 is 8.
        hourPickerListState.scrollToItem(hourCenter - hourCenter % hours.size + hours.indexOf(displayHour) - 4)
        val minuteCenter = minPickerListState.firstVisibleItemIndex + 4
        // Same alignment for minutes; a minute outside 0..59 gives indexOf -1, which leaves minute
        // 59 in the centre.
        minPickerListState.scrollToItem(minuteCenter - minuteCenter % minutesList.size + minutesList.indexOf(minute) - 4)
    }

    Box(modifier = modifier) {
        // Distance from the wheel top to the centre row, summing the truncated offsets of the four
        // rows above it; with 30dp rows that is 21 + 21 + 23 + 27 = 92dp.
        val wheelOffset = listOf(-4, -3, -2, -1)
            .sumOf { getWheelItemTransform(itemHeight.value, it).first.value.toInt() }
            .dp
        // Tinted band drawn behind the wheels at the centre row, 2dp lower than the offset; with
        // 30dp rows its top is at 94dp.
        Box(
            modifier = Modifier
                .padding(top = wheelOffset + 2.dp)
                .height(itemHeight)
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.time_spinner_background).copy(alpha = 0.41f),
                    shape = RoundedCornerShape(8.dp)
                )
        )
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = (-12).dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Room for the offsets above and below the centre row: 92 * 2 + 30 = 214dp with
                // 30dp rows.
                val wheelHeight = wheelOffset * 2f + itemHeight
                LazyColumn(
                    modifier = Modifier
                        .width(wheelWidth)
                        .height(wheelHeight),
                    state = hourPickerListState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    flingBehavior = hourFlingBehavior,
                ) {
                    // Int.MAX_VALUE rows whose value is index % size make the wheel look endless,
                    // and starting near the middle leaves about a billion rows in each direction.
                    items(Int.MAX_VALUE) { index ->
                        val hour = hours[index % hours.size]
                        Text(
                            text = if (is24h) hour.toString().padStart(2, '0') else hour.toString(),
                            modifier = Modifier
                                .width(wheelWidth)
                                .height(itemHeight),
                            style = if (hour == selectedHour.intValue) headerTextStyle else textStyle,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                LazyColumn(
                    modifier = Modifier
                        .width(wheelWidth)
                        .height(wheelHeight),
                    state = minPickerListState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    flingBehavior = minFlingBehavior,
                ) {
                    items(Int.MAX_VALUE) { index ->
                        val minute = minutesList[index % minutesList.size]
                        Text(
                            text = minute.toString().padStart(2, '0'),
                            modifier = Modifier
                                .width(wheelWidth)
                                .height(itemHeight),
                            style = if (minute == selectedMinute.intValue) headerTextStyle else textStyle,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                if (is24h.not()) {
                    // Offset of the row next to the centre; the AM/PM wheel is three rows tall and
                    // padded down so its middle row meets the band, e.g. 30dp rows give 27.72dp,
                    // top padding 66.28dp and height 85.44dp.
                    val amPmOffset = getWheelItemTransform(itemHeight.value, 1).first
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = wheelOffset - amPmOffset + 2.dp)
                            .height(amPmOffset * 2f + itemHeight)
                            .width(wheelWidth),
                        state = amPmPickerListState,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        flingBehavior = amPmFlingBehavior,
                    ) {
                        // Finite wheel of four rows: blank, AM, PM, blank.
                        items(amPmList.size) { index ->
                            Text(
                                text = amPmList[index],
                                modifier = Modifier
                                    .width(wheelWidth)
                                    .height(itemHeight),
                                style = if (index == selectedAmPm.intValue) headerTextStyle else textStyle,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }

            if (showDayToggle) {
                val dayOptions = listOf(
                    SegmentedButtonData(null, R.string.smart_settings_departure_time_picker_today),
                    SegmentedButtonData(null, R.string.smart_settings_departure_time_picker_tomorrow),
                )
                // Remembered inside the branch, so the choice lives only while the toggle is
                // shown; it starts on the first option, matching selectedDay 0.
                val selected = remember { mutableStateOf(dayOptions[0]) }

                ZalvadexSingleChoiceSegmentedButtons(
                    Modifier.align(Alignment.CenterHorizontally),
                    dayOptions,
                    selected.value,
                    onClick = { option ->
                        selected.value = option
                        selectedDay.intValue = dayOptions.indexOf(option)
                        timeChanged()
                    },
                )
            }
        }
    }
}

/**
 * Reports the wheels' time: the hour (on a 12-hour wheel 12 counts as 0 and PM adds 12), the minute
 * and the day offset held by dayState.
 */
internal fun notifyTimeChanged(
    amPmState: MutableIntState,
    dayState: MutableIntState,
    hourPicker: PickerState,
    minutePicker: PickerState,
    onTimeChange: (Int, Int, Int) -> Unit,
    scope: CoroutineScope,
    is24h: Boolean,
) {
    // On a 24-hour wheel the stored hour is passed through as it is.
    val newHour = if (is24h) {
        hourPicker.selectedIndex.intValue
    } else {
        // Any value other than 2 counts as AM, where 12 becomes 0 and 1..11 stay unchanged.
        when (amPmState.intValue) {
            // PM adds 12 to the wheel hour, e.g. 3 → 15; the wheel's 12 counts as 0.
            2 -> hourPicker.selectedIndex.intValue % 12 + 12
            else -> hourPicker.selectedIndex.intValue % 12
        }
    }
    // The day offset goes through unchanged as the third argument.
    onTimeChange(
        if (newHour == 24) 0 else newHour,
        minutePicker.selectedIndex.intValue,
        dayState.intValue
    )
    scope.launch { }
}

/**
 * Gets the transform for a wheel item at a given index.
 *
 * @param radius - The radius of the wheel
 * @param index - The index of the wheel item
 * @return The transform for the wheel item
 */
fun getWheelItemTransform(radius: Float, index: Int): Triple<Dp, Float, Dp> {
    // The first value is radius * cos(angle) in dp plus a fixed extra for rows further out, and it
    // is the only value read in this document; e.g. radius 30 at index 1 gives 27.72dp. Every
    // index not listed, including 0, -4 and anything beyond ±4, takes the else branch.
    return when (index) {
        -3 -> Triple(
            Dp((radius * cos(Math.toRadians(67.5)).toDouble()).toFloat() + 10),
            -62.5f,
            Dp(-3f)
        )

        -2 -> Triple(
            Dp((radius * cos(Math.toRadians(45.0)).toDouble()).toFloat() + 2),
            -45.0f,
            Dp(-1f)
        )

        -1 -> Triple(
            Dp((radius * cos(Math.toRadians(22.5)).toDouble()).toFloat()),
            -30f,
            Dp(0f)
        )

        // Indices 1 and -1 share the first and third values and differ only in the sign of the
        // second.
        1 -> Triple(Dp((radius * cos(Math.toRadians(22.5)).toDouble()).toFloat()), 30f, Dp(0f))
        2 -> Triple(
            Dp((radius * cos(Math.toRadians(45.0)).toDouble()).toFloat() + 2),
            45f,
            Dp(1f)
        )

        3 -> Triple(
            Dp((radius * cos(Math.toRadians(67.5)).toDouble()).toFloat() + 10),
            62.5f,
            Dp(3f)
        )
        // Index 4 and the else branch share the 80° offset and differ only in the signs of the
        // other two values.
        4 -> Triple(
            Dp((radius * cos(Math.toRadians(80.0)).toDouble()).toFloat() + 16),
            78f,
            Dp(10f)
        )

        else -> Triple(
            Dp((radius * cos(Math.toRadians(80.0)).toDouble()).toFloat() + 16),
            -78f,
            Dp(-10f)
        )
    }
}
