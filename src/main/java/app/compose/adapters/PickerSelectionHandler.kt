/*
 * Handles a segmented-button choice in a time picker. It stores the chosen item, records its
 * position in items, then passes the index states, both pickers, the scope, the enabled flag and
 * the callback to notifyTimeChanged.
 */
package app.compose.adapters

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.libraries.compose.ui.basic.PickerState
import com.zalvadex.mobile.libraries.compose.ui.basic.SegmentedButtonData
import com.zalvadex.mobile.libraries.compose.ui.basic.notifyTimeChanged
import kotlinx.coroutines.CoroutineScope

class PickerSelectionHandler(
    val items: List<SegmentedButtonData>,
    val selectedItem: MutableState<SegmentedButtonData?>,
    val selectedIndex: MutableIntState,
    val enabled: Boolean,
    val hourPicker: PickerState,
    val onTimeChange: (Any?, Any?, Any?) -> Unit,
    val minutePicker: PickerState,
    val scope: CoroutineScope,
    val pickerIndex: MutableIntState
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The cast throws if p1 is null or not a SegmentedButtonData.
        selectedItem.value = p1 as SegmentedButtonData
        // indexOf compares with equals, so duplicates resolve to the first match, and an item
        // missing from items gives -1.
        val indexOfIndex = items.indexOf(p1)
        selectedIndex.intValue = indexOfIndex
        notifyTimeChanged(
            pickerIndex,
            selectedIndex,
            hourPicker,
            minutePicker,
            onTimeChange,
            scope,
            enabled
        )
    }
}
