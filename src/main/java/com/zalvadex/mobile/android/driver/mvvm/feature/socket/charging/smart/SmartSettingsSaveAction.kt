/*
 * Runs as a click callback that checks the edited smart-charging settings. Depending on the check,
 * it signals the screen to close, flags a missing vehicle, or updates the active session's
 * preferences in the view model scope.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SmartSettingsSaveAction(
    val viewModel: TormeVikVM, val currentSettings: MutableState<EditableSmartSettings>
) : () -> Unit {
    override fun invoke() {
        val editableSettings = currentSettings.value

        // With no session or preferences loaded, the boost switch counts as on.
        val isBoostSwitchOn = viewModel.chargingSessionManager.tormeVik.value?.chargingPreferences?.boostCharging ?: true
        val invalidVehicleSelection = isBoostSwitchOn && editableSettings.boostCharging && editableSettings.selectedVehicle == null
        // Boost charging with no vehicle emits savedEvent, which closes the dialog without saving
        // anything.
        if (invalidVehicleSelection) {
            viewModel.savedEvent.value = Unit
            return
        }

        if (editableSettings.selectedVehicle == null) {
            // The flag is set on the view model's settings, not on currentSettings.
            viewModel.settings.update { it.copy(isInvalidSelectedVehicle = true) }
            return
        }
        // Without a departure date, nothing is saved and no event is sent.
        if (editableSettings.departureDate != null) {
            viewModel.viewModelScope.launch {
                viewModel.updateTormeVikPreferencesForActiveSession(editableSettings)
            }
        }
    }
}
