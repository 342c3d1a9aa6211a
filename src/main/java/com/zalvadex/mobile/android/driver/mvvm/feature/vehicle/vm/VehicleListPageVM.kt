/*
 * Loads the customer's cars for the vehicle list page and exposes the outcome as a
 * VehicleListUiState flow. fetchCustomerCars sets Loading, asks the service, then moves to Data or
 * Error. A failure also sends a snackbar event through SnackbarController. mineOnly is read when
 * each fetch's result arrives.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VehicleListPageVM(
    private val vehicleService: VehicleService,
    @Suppress("UNUSED_PARAMETER") configurationManager: ConfigurationManager,
    val authService: AuthenticationService,
    val context: Context
) : ActivityVM() {

    /**
     * List only yours
     */
    var mineOnly: Boolean = false

    /**
     * Starts as Loading so the screen shows progress before the first fetch; only this VM writes
     * it, and others see the read-only uiState.
     */
    private val mutableUiState: MutableStateFlow<VehicleListUiState> = MutableStateFlow(
        VehicleListUiState.Loading
    )
    val uiState = mutableUiState.asStateFlow()

    /**
     * Each call launches its own coroutine in viewModelScope and nothing cancels an earlier one,
     * so with overlapping calls the last fetch to finish sets the state.
     */
    fun fetchCustomerCars() {
        viewModelScope.launch {
            mutableUiState.value = VehicleListUiState.Loading
            (vehicleService as VehicleServiceImpl).findCustomerCars().let {
                when (it) {
                    is NotNullResult.Error -> {
                        // The error type is passed on only when consents must be approved; every
                        // other failure sends null with the generic find-error text.
                        SnackbarController.sendEvent(
                            UiEvent.ErrorMessage(
                                if (it.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) it.errorType else null,
                                R.string.activity_my_vehicles_find_error,
                                context
                            )
                        )
                        mutableUiState.value = VehicleListUiState.Error
                    }

                    is NotNullResult.Success -> {
                        it.data.let { list ->
                            (if (mineOnly) list.filter { vehicle -> vehicle.isMine } else list).let { filteredList ->
                                if (filteredList.isEmpty()) {
                                    // For example, with three cars of which one is isMine and
                                    // mineOnly true, the page gets Data of that one car. If the
                                    // filter leaves nothing, it gets Error, not an empty list.
                                    mutableUiState.value = VehicleListUiState.Error
                                } else {
                                    mutableUiState.value = VehicleListUiState.Data(filteredList)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
