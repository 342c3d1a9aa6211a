/*
 * Declares read-only charging preferences, all nullable: car id, departure date, hour and minute,
 * and battery max and initial Soc.
 */
package com.zalvadex.mobile.libraries.model.app.socket

import java.util.Date

interface ChargingPreferences {

    val customerCarId: Long?

    val departureDate: Date?

    val batteryMaxSoc: Int?

    val batteryInitialSoc: Int?

    val departureHour: Int?

    val departureMinute: Int?
}
