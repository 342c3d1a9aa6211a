/*
 * Shows and edits the driver's default smart-charging settings, and swaps between a vehicle list
 * and a settings scaffold. State comes from four flows on a ProfileTormeVikVM instance, collected
 * as Compose state, and two remembered flags decide whether the vehicle list or the time picker is
 * open. The scaffold draws loading, error or data content according to uiState, taking its values
 * from defaultSettings. Edits go back to the view model through TormeVikUpdater,
 * TormeVikTimeUpdater or ProfileTormeVikAction.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import androidx.activity.compose.BackHandler
import app.tormevik.TormeVikTimeUpdater
import app.tormevik.TormeVikUpdater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.formatTimeShort
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListScreen
import com.zalvadex.mobile.libraries.compose.ui.basic.TimerPickerDialog
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ProfileSmartSettings
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ProfileSmartSettingsError
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ProfileSmartSettingsLoading
import java.util.Calendar
import java.util.Date

@Composable
fun ProfileSmartSettingsScreen(factory: ViewModelFactory, onNavigateBack: () -> Unit) {
    // viewModel returns the instance already held by the nearest ViewModelStoreOwner, so
    // recompositions and coming back from the vehicle list reuse the same state instead of
    // creating a new one.
    val vm: ProfileTormeVikVM = viewModel(factory = factory)
    val uiState by vm.uiStateFlow.collectAsState()
    val data by vm.defaultSettings.collectAsState()
    val selectedCarState by vm.selectedCar.collectAsState()
    val isSaving by vm.isSaving.collectAsState()
    // These use plain remember rather than rememberSaveable, so both flags reset to closed if the
    // activity is recreated.
    val isVehicleDialogOpen = remember { mutableStateOf(false) }
    val isTimePickerOpen = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Always enabled, so system back leaves this screen through onNavigateBack unless a
    // BackHandler composed later takes precedence.
    BackHandler(enabled = true) {
        onNavigateBack()
    }

    // Both callbacks toggle the flag, which closes the vehicle list and brings back the scaffold;
    // the first stores the car picked before.
    if (isVehicleDialogOpen.value) {
        // Receives the current car's id, or null when none is selected. While open, it replaces
        // the whole scaffold, top bar included.
        VehicleListScreen(
            factory,
            selectedCarState?.id,
            true,
            false,
            false,
            false,
            { TormeVikUpdater(vm, 0).invoke(it); isVehicleDialogOpen.value = !isVehicleDialogOpen.value },
            { isVehicleDialogOpen.value = !isVehicleDialogOpen.value }
        )
    } else {
        Scaffold(topBar = {
            PrimaryTopBar(stringResource(R.string.smart_settings_title), onNavigationClick = onNavigateBack)
        }) { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .background(
                        colorResource(id = R.color.bottom_sheet_container),
                        shape = RectangleShape
                    )
            ) {
                // If uiState is Data but defaultSettings is still null, the let below draws
                // nothing in the box.
                when (uiState) {
                    is SmartSettingsUiState.Data -> {
                        data?.let { smartSettings ->
                            val time = remember(smartSettings) {
                                // Keeps today's date and the current seconds and replaces only the
                                // hour and minute. For example, departureHour 6 and
                                // departureMinute 45 give a Date at 06:45 today, which
                                // formatTimeShort turns into the subtitle text.
                                mutableStateOf(
                                    Calendar.getInstance().apply {
                                        set(Calendar.HOUR_OF_DAY, smartSettings.departureHour)
                                        set(Calendar.MINUTE, smartSettings.departureMinute)
                                    }.timeInMillis.let { Date(it) }.formatTimeShort(context)

                                )
                            }
                            // The vehicle and time clicks toggle their flags. The label falls back
                            // to the select prompt string when selectedCar is null, and both
                            // sliders get the state-of-charge integers converted to Float.
                            ProfileSmartSettings(
                                enabled = smartSettings.boostCharging,
                                onBoostModeClick = { TormeVikUpdater(vm, 1).invoke(it) },
                                selectedVehicle = selectedCarState?.displayName
                                    ?: stringResource(id = R.string.smart_settings_vehicle_select),
                                onSelectVehicleClick = { isVehicleDialogOpen.value = !isVehicleDialogOpen.value },
                                checked = isSaving,
                                sliderValue = smartSettings.batteryInitialSoc.toFloat(),
                                onStartBatteryLevelChange = { TormeVikUpdater(vm, 2).invoke(it) },
                                step = smartSettings.batteryMaxSoc.toFloat(),
                                onChargeLimitChange = { TormeVikUpdater(vm, 3).invoke(it) },
                                subtitle = time.value,
                                showTimePicker = { isTimePickerOpen.value = !isTimePickerOpen.value },
                                onSaveClick = ProfileTormeVikAction(vm, 1)
                            )
                            if (isTimePickerOpen.value) {
                                // Falls back to 07:00 when no settings are loaded
                                val (hour, minute) = data?.let { settings ->
                                    Pair(
                                        settings.departureHour,
                                        settings.departureMinute
                                    )
                                } ?: Pair(7, 0)
                                // Shown over the settings while the flag is set. Each selection is
                                // passed to TormeVikTimeUpdater together with the current
                                // settings, the context and the subtitle's time state, and
                                // dismissing toggles the flag off.
                                TimerPickerDialog(
                                    onDismissRequest = { isTimePickerOpen.value = !isTimePickerOpen.value },
                                    initialTime = Pair(hour, minute),
                                    onTimeSelectionChanged = { selectedHour, selectedMinute, seconds ->
                                        TormeVikTimeUpdater(vm, smartSettings, context, time).invoke(selectedHour, selectedMinute, seconds)
                                    })
                            }
                        }
                    }

                    is SmartSettingsUiState.Error -> {
                        // The reload uses ProfileTormeVikAction with 0, while the save button in
                        // the data view uses the same class with 1.
                        ProfileSmartSettingsError(onReloadData = ProfileTormeVikAction(vm, 0))
                    }

                    is SmartSettingsUiState.Loading -> {
                        ProfileSmartSettingsLoading()
                    }
                }
            }
        }
    }
}
