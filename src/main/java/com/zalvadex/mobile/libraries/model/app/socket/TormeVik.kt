/*
 * Pairs charging preferences with a socket id and an enabled flag, defaulting to empty
 * preferences, id -1 and false.
 */
package com.zalvadex.mobile.libraries.model.app.socket

import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto

data class TormeVik(
    val chargingPreferences: ChargingPreferencesDto = ChargingPreferencesDto(),
    val socketId: Long = -1L,
    val isTormeVikEnabled: Boolean = false
)
