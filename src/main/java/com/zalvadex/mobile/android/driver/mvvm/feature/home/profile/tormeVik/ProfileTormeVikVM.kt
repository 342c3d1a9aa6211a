/*
 * Holds the smart-settings screen state. It loads the default charging preferences and the user's
 * own cars, picks a selected car and exposes a Loading, Error or Data state. fetchData runs once
 * from init. It loads the preferences before the cars, because the car selection reads
 * defaultSettings. Saving reports its outcome through SnackbarController and, on success, replaces
 * defaultSettings.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileTormeVikVM(private val tormeVikService: TormeVikService,
                             @JvmField val context: Context,
                             private val vehicleService: VehicleService) : AbstractVM() {

    /**
     * Null means the preferences failed to load, and fetchData turns that into Error.
     */
    @JvmField val defaultSettings = MutableStateFlow<SmartSettings?>(null)
    /**
     * Holds only cars whose isMine flag is set; set to an empty list when the car request fails.
     */
    private val customerCars = MutableStateFlow<List<VehicleData>>(emptyList())
    private val uiState = MutableStateFlow<SmartSettingsUiState>(SmartSettingsUiState.Loading)
    val uiStateFlow = uiState.asStateFlow()
    @JvmField val selectedCar = MutableStateFlow<VehicleData?>(null)
    @JvmField val isSaving = MutableStateFlow(false)

    init {
        viewModelScope.launch { fetchData() }
    }

    suspend fun fetchData() {
            // Each call starts from Loading, so an earlier Data or Error state is not left
            // showing.
            uiState.value = SmartSettingsUiState.Loading
            fetchDefaultChargingPreferences()
            val response = fetchCustomerCars()
            // A failed car request ends in Error, and so does any preferences error other than
            // ENTITY_NOT_FOUND, which left defaultSettings null.
            if (response is NotNullResult.Error || defaultSettings.value == null) {
                uiState.value = SmartSettingsUiState.Error
                return
            }

            // fetch selected car
            if (defaultSettings.value?.customerCarId != null) {
                // If the stored car id matches none of the owned cars, selectedCar becomes null;
                // there is no fallback to the first car.
                selectedCar.value =
                    customerCars.value.firstOrNull { it.id == defaultSettings.value?.customerCarId }
            } else {
                // Without a stored car id, the first owned car is chosen, or null when the list is
                // empty.
                selectedCar.value = customerCars.value.firstOrNull()
            }
            uiState.value = SmartSettingsUiState.Data
    }

    suspend fun fetchCustomerCars(): NotNullResult<List<VehicleData>> {
        val response = vehicleService.findCustomerCars()
        when (response) {
            is NotNullResult.Error -> {
                customerCars.value = emptyList()
            }

            is NotNullResult.Success -> {
                customerCars.value = response.data.filter { it.isMine }
            }
        }
        return response
    }

    suspend fun fetchDefaultChargingPreferences() {
        when (val response = tormeVikService.getDefaultChargingPreferences()) {
            is NotNullResult.Error -> {
                response.let {
                    // A missing preferences entity is not treated as a failure: defaults are used,
                    // so the screen can still reach Data.
                    if (it.errorType == ErrorType.ENTITY_NOT_FOUND) {
                        defaultSettings.value = SmartSettings()
                    } else {
                        defaultSettings.value = null
                    }
                }
            }
            is NotNullResult.Success -> {
                defaultSettings.value = response.data
            }
        }
    }


    fun saveDefaultChargingPreferences(settings: SmartSettings) {
        viewModelScope.launch {
            mutableLoading.value = true
            when (val response =
                tormeVikService.saveDefaultChargingPreferences(settings)) {
                is NotNullResult.Error -> {
                    SnackbarController.sendEvent(
                        UiEvent.ErrorMessage(
                            response.errorType,
                            R.string.smart_settings_saved_error,
                            context
                        )
                    )
                }

                is NotNullResult.Success -> {
                    SnackbarController.sendEvent(
                        UiEvent.SuccessMessage(context.getString(R.string.smart_settings_saved_successfully))
                    )
                    // Stores the settings returned by the service rather than the ones passed in.
                    defaultSettings.value = response.data
                }
            }
            // Runs after either branch, so the loading flag is cleared on success and on error.
            mutableLoading.value = false
        }
    }

}
