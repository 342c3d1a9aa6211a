package com.zalvadex.mobile.libraries.model.api.socket

import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings
import com.zalvadex.mobile.libraries.model.app.socket.ChargingPreferences
import java.io.Serializable
import java.util.Date

/**
 * Defaults are departure at 07:00, boost charging on, 25-90% SoC and a battery capacity of
 * 90000.0.
 */
data class ChargingPreferencesDto(

    /**
     * The expected hour of departure.
     */
    override var departureHour: Int? = 7,

    /**
     * The expected minute of departure.
     */
    override var departureMinute: Int? = 0,

    var boostCharging: Boolean? = true,


    /**
     * The EV car associated with the transaction.
     */
    override var customerCarId: Long? = null,

    /**
     * The minimum SoC (%).
     */
    override var batteryInitialSoc: Int? = 25,

    /**
     *  The maximum SoC (%).
     */
    override var batteryMaxSoc: Int? = 90,

    /**
     * Departure date.
     */
    override var departureDate: Date? = null,

    /**
     * The identifier of the related charging transaction.
     */
    var stationChargeTransactionId: Long? = null,

    /**
     * The identifier of the Service Provider related to the transaction.
     */
    var serviceProviderId: Long? = null,

    /**
     * Battery capacity of the vehicle assigned for charging
     */
    var customerCarBatteryCapacity: Double? = 90000.0,

    var customerDetailId: Long? = null,

    ) : Serializable, ChargingPreferences {


    /**
     * True when any field needed for scheduling is null; boostCharging, the ids and the battery
     * capacity are not checked.
     */
    fun areNotFilled(): Boolean {
        return (customerCarId == null
                || departureDate == null
                || departureMinute == null
                || departureHour == null
                || batteryMaxSoc == null
                || batteryInitialSoc == null)
    }

    /**
     * Null fields fall back to the constructor defaults, and a missing car id becomes -1;
     * departureDate is not passed on.
     */
    fun toSmartSettings(customerId: Long): SmartSettings {
        return SmartSettings(
            batteryInitialSoc ?: 25,
            batteryMaxSoc ?: 90,
            departureHour ?: 7,
            departureMinute ?: 0,
            boostCharging ?: true,
            customerCarId ?: -1,
            customerId
        )
    }

}
