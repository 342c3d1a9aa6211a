/*
 * Renders a bottom-sheet editor for the smart charging settings of an active session. It reads the
 * view model's flows as Compose state and writes each edit back through vm.updateSettings, passing
 * a copy of the current settings with one field changed. On first composition it either clears the
 * saveForVehicleSelection flag or requests the default charging preferences. While vm.isUpdating
 * is true, a spinner covers the content, vehicle selection is ignored and Save is disabled. Cancel
 * calls only dismiss, and Save is handled by a SmartSettingsSaveAction built from the view model
 * and the settings state.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.compose.actions.ScreenActions
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.formatTimeShort
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSwitch
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryButton
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryOutlinedButton
import com.zalvadex.mobile.libraries.compose.ui.basic.TimerPickerDialog
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.BaseSmartSettingsScreen

/**
 * The view model supplies all state and takes every update. The controller is used only by the
 * vehicle selection action, and dismiss is passed to that action as well as called by Cancel.
 */
@Composable
fun CurrentSmartSettingsScreen(
    vm: TormeVikVM,
    controller: TormeVikController,
    dismiss: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        color = colorResource(R.color.bottom_sheet_container)
    ) {
        val context = LocalContext.current
        vm.chargingSessionManager.tormeVikFlow.collectAsState()

        // collectAsState recomposes the sheet each time a flow emits. In this file the vehicle
        // list is read only by the vehicle selection action.
        val list = vm.vehicleListFlow.collectAsState()
        val settingsState = vm.settingsFlow.collectAsState()

        // Because the effect is keyed on Unit, it runs once each time the sheet enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            // The flag is read from settingsFlow.value at launch time, not from the collected
            // state. When it is set, the current settings are kept and only the flag is cleared.
            // When it is not set, the default preferences are requested instead.
            if (vm.settingsFlow.value.saveForVehicleSelection) {
                // The flag is cleared through vm.settings with update, which applies the copy as
                // one atomic step.
                vm.settings.update {
                    it.copy(saveForVehicleSelection = false)
                }
            } else {
                vm.fetchDefaultChargingPreferences()
            }
        }

        // remember keeps the dialog's visibility across recompositions. It starts hidden and
        // resets to hidden whenever the sheet leaves composition.
        val showTimerPicker = remember {
            mutableStateOf(false)
        }
        if (showTimerPicker.value) {
            // A missing hour falls back to 7 and a missing minute to 0. For example, a null hour
            // with minute 30 opens the dialog at 7:30. Each change copies the current settings
            // with the new hour and minute and ignores the third callback value. The dialog closes
            // only through onDismissRequest.
            TimerPickerDialog(
                onDismissRequest = {
                    showTimerPicker.value = false
                },
                initialTime = Pair(
                    settingsState.value.departureHour ?: 7,
                    settingsState.value.departureMinute ?: 0
                ),
                onTimeSelectionChanged = { hour, minute, _ ->
                    vm.updateSettings(
                        settingsState.value.copy(
                            departureHour = hour,
                            departureMinute = minute
                        )
                    )
                }
            )
        }

        // The Box stacks the spinner overlay, the settings column and the bottom-aligned action
        // column. Later children draw over earlier ones, so the overlay needs a raised zIndex.
        Box (
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // zIndex(100f) lifts the spinner above both columns declared after it, which would
            // otherwise be drawn on top of it.
            if (vm.isUpdating.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(100f)
                ) {
                    LottieProgress(
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                            .size(60.dp)
                    )
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Row is centred horizontally within the start-aligned column, so the 62dp
                // handle sits in the middle of the sheet.
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Drag handle of the bottom sheet
                    HorizontalDivider(
                        modifier = Modifier.width(62.dp),
                        thickness = 3.dp,
                        color = colorResource(id = R.color.separator),
                    )
                }
                Text(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 16.dp),
                    text = stringResource(R.string.smart_settings_title),
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp)
                )
                // The divider's top padding places it 12dp below the title. It separates the fixed
                // header from the settings content.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    color = colorResource(id = R.color.separator),
                )

                // Every callback copies settingsState.value with one field changed and passes the
                // whole object to vm.updateSettings. The slider values arrive as Floats and toInt
                // truncates them, so 79.9f is stored as 79. The vehicle label falls back to a
                // selection prompt when no vehicle is chosen, and the departure text is empty when
                // departureDate is null. The error state comes straight from
                // isInvalidSelectedVehicle.
                BaseSmartSettingsScreen(
                    modifier = Modifier.fillMaxSize(),
                    title = stringResource(R.string.smart_settings_mode_title_active_session),
                    checked = settingsState.value.boostCharging,
                    onBoostModeClick = {
                        vm.updateSettings(
                            settingsState.value.copy(
                                boostCharging = it
                            )
                        )
                    },
                    selectedVehicle = settingsState.value.selectedVehicle?.displayName
                        ?: stringResource(R.string.smart_settings_vehicle_select),
                    onSelectVehicleClick = {
                        if (vm.isUpdating.value.not()) {
                            // Marks the settings for vehicle selection and opens the vehicle list
                            // with the chosen (or first) vehicle preselected.
                            ScreenActions(vm, controller, dismiss, settingsState as MutableState<*>, list, 2).invoke()
                        }
                    },
                    hasError = settingsState.value.isInvalidSelectedVehicle,
                    startBatteryLevel = settingsState.value.batteryInitialSoc.toFloat(),
                    onStartBatteryLevelChange = { selected_val ->
                        vm.updateSettings(
                            settingsState.value.copy(
                                batteryInitialSoc = selected_val.toInt()
                            )
                        )
                    },
                    chargeLimit = settingsState.value.batteryMaxSoc.toFloat(),
                    onChargeLimitChange = { selected_val ->
                        vm.updateSettings(
                            settingsState.value.copy(
                                batteryMaxSoc = selected_val.toInt()
                            )
                        )
                    },
                    departureTime = settingsState.value.departureDate?.formatTimeShort(
                        context
                    ) ?: "",
                    showTimePicker = {
                        showTimerPicker.value = true
                    }
                )
            }
            // This column is aligned to BottomStart inside the full-size Box, so the default
            // switch and the buttons stay at the bottom edge and may overlap the settings content
            // above them.
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The background is applied after the padding, so the 16dp margin stays outside
                // the rounded 8dp container. minHeight keeps the row at least 48dp tall even when
                // the text is short.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .background(
                            colorResource(id = R.color.container_background),
                            RoundedCornerShape(8.dp)
                        )
                        .defaultMinSize(minHeight = 48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the label all the width the switch does not use, which
                    // pushes the switch to the end of the row.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp),
                        text = stringResource(id = R.string.smart_settings_set_as_default),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // The switch toggles setAsDefault in the same copy-and-update way as the other
                    // settings. Unlike Save, it stays enabled while an update is running.
                    ZalvadexSwitch(
                        modifier = Modifier.padding(
                            end = 4.dp
                        ),
                        checked = settingsState.value.setAsDefault,
                        onCheckedChange = {
                            vm.updateSettings(
                                settingsState.value.copy(
                                    setAsDefault = it
                                )
                            )
                        }
                    )
                }
                // The full-width divider separates the default option from the button row below
                // it.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.separator),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only dismisses the sheet. Nothing is saved or reverted here, and the
                    // button stays enabled during updates.
                    PrimaryOutlinedButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 20.dp, top = 16.dp, end = 4.dp, bottom = 16.dp),
                        buttonText = stringResource(R.string.common_cancel),
                        onClick = {
                            dismiss()
                        }
                    )
                    // Save is disabled whenever vm.isUpdating is true. A new
                    // SmartSettingsSaveAction is created on every recomposition with the view
                    // model and the settings state, so the saved values come from that state and
                    // not from values captured here.
                    PrimaryButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
                        buttonText = stringResource(R.string.common_save),
                        enabled = vm.isUpdating.value.not(),
                        onClick = SmartSettingsSaveAction(vm, settingsState as MutableState<EditableSmartSettings>),
                    )
                }
            }
        }
    }
}
