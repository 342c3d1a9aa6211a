/*
 * Holds the charging speed, energy charged, battery level and an optional cost text.
 */
package com.zalvadex.mobile.libraries.model.app.socket

data class Soc(
    val currentChargingSpeed: Float,
    val energyCharged: Float,
    val batteryLevel: Int,
    val costText: String?,
)
