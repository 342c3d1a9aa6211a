/*
 * Works as a callback that starts view-model work: calling it either relaunches fetchData or saves
 * the view model's default settings, in viewModelScope so the work ends with the view model. The
 * view model's defaultSettings and selectedCar are read when the action runs, not when it is
 * built.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import androidx.lifecycle.viewModelScope

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings

import kotlinx.coroutines.launch

// Mode 0 reloads the data; any other mode saves the default charging preferences.
class ProfileTormeVikAction(
    viewModel: ProfileTormeVikVM,
    mode: Int
) : () -> Unit {

    private val mode = mode
    private val viewModel = viewModel

    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch {
                    viewModel.fetchData()
                }
            }

            else -> {
                // If no default settings are loaded yet, the action does nothing.
                viewModel.defaultSettings.value?.let { def ->
                    if (def.boostCharging && def == SmartSettings() && viewModel.selectedCar.value == null) {
                        SnackbarController.sendEvent(
                            UiEvent.SuccessMessage(
                                viewModel.context.getString(
                                    R.string.smart_settings_saved_successfully
                                )
                            )
                        )
                    } else {
                        viewModel.selectedCar.value?.let { car ->
                            viewModel.isSaving.value = false
                            // The car id is written into the shared settings object before the
                            // save is launched, so the request carries it.
                            def.customerCarId = car.id
                            viewModel.viewModelScope.launch {
                                viewModel.saveDefaultChargingPreferences(def)
                            }
                        } ?: run {
                            viewModel.isSaving.value = true
                        }
                    }
                }

            }
        }

    }
}
