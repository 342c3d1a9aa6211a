/*
 * Mutable, serializable settings for smart charging: battery charge bounds, departure time, boost
 * flag, and car and customer detail ids.
 */
package com.zalvadex.mobile.libraries.model.app.home.tormeVik

import java.io.Serializable

data class SmartSettings(
    var batteryInitialSoc: Int,
    var batteryMaxSoc: Int,
    var departureHour: Int,
    var departureMinute: Int,
    var boostCharging: Boolean,
    var customerCarId: Long?,
    val customerDetailId: Long
) : Serializable {
    /**
     * Defaults: charge from 25 to 90, depart at 7:00, boost on, no car, detail id 0.
     */
    constructor() : this(
        25,
        90,
        7,
        0,
        true,
        null,
        0L
    )
}
