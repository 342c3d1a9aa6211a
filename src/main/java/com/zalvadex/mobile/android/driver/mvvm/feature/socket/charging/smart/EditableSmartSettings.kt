package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import java.util.Date

/**
 * Form state of the smart settings screen, changed through copy. The departure fields stay null
 * until set.
 */
data class EditableSmartSettings(
    /** Current minute of the departure time */
    val departureMinute: Int? = null,
    /** Current hour of the departure time */
    val departureHour: Int? = null,
    /** The current departure date */
    val departureDate: Date? = null,
    /** The current boost-charging settings */
    val boostCharging: Boolean = false,
    /** The current smart settings' battery initial SOC value */
    val batteryInitialSoc: Int = 25,
    /** The current smart settings' battery max SOC value */
    val batteryMaxSoc: Int = 90,
    val saveForVehicleSelection: Boolean = false,
    val selectedVehicle: VehicleData? = null,
    val setAsDefault: Boolean = false,
    val isInvalidSelectedVehicle: Boolean = false,
)
