/*
 * The three states of the vehicle list page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm

sealed class VehicleListUiState {
    data object Loading : VehicleListUiState()
    /**
     * As a plain class, each new Data counts as a change for StateFlow, even with equal items.
     */
    class Data(val items: List<VehicleData>) : VehicleListUiState()
    data object Error : VehicleListUiState()
}
