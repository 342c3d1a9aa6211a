/*
 * Shows a TimerPicker in a dialog with Cancel and Save buttons. The picker writes each change into
 * the local currentTime state, and the caller hears nothing until Save. Save passes hours, minutes
 * and seconds to onTimeSelectionChanged and then calls onDismissRequest. Cancel only calls
 * onDismissRequest.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun TimerPickerDialog(
    onDismissRequest: () -> Unit,
    showSpacer: Boolean = false,
    periodInMinutes: Long? = null,
    enablePeriodAlignToThirty: Boolean = false,
    initialTime: Pair<Int, Int>?,
    onTimeSelectionChanged: (hours: Int, minutes: Int, seconds: Int) -> Any?
) {
    // Starts at one hour, zero minutes and zero seconds, and remember keeps it across
    // recompositions. If the picker reports no change, Save sends (1, 0, 0).
    var currentTime by remember { mutableStateOf(Triple(1, 0, 0)) }

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier.background(
                color = colorResource(id = R.color.container_background),
                shape = RoundedCornerShape(12.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The flags arrive under other names: showSpacer becomes showDayToggle,
            // periodInMinutes becomes selectedMillis and enablePeriodAlignToThirty becomes
            // showDialog. With no initialTime, the picker starts from currentTime, which is (1, 0)
            // at first.
            TimerPicker(
                onTimeSelectionChanged = { hours, minutes, seconds -> currentTime = Triple(hours, minutes, seconds) },
                modifier = Modifier.fillMaxWidth(),
                showDayToggle = showSpacer,
                selectedMillis = periodInMinutes,
                initialTime = initialTime ?: Pair(currentTime.first, currentTime.second),
                showDialog = enablePeriodAlignToThirty
            )
            // The 16 dp gap appears only when showSpacer is true, the same flag that drives
            // showDayToggle.
            if (showSpacer) Spacer(modifier = Modifier.size(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                SecondaryTextButton(
                    text = stringResource(R.string.common_cancel),
                    onClick = { onDismissRequest() }
                )
                // Reads currentTime when clicked, so the last selection the picker reported is
                // saved before the dialog closes.
                SecondaryTextButton(
                    text = stringResource(R.string.common_save),
                    onClick = { onTimeSelectionChanged(currentTime.first, currentTime.second, currentTime.third); onDismissRequest() }
                )
            }
        }
    }
}
