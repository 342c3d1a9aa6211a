/*
 * One point of the energy series; the timestamp and the supplied energy default to zero when they
 * are absent.
 */
package com.zalvadex.mobile.core.model.api.history

import com.zalvadex.mobile.core.model.api.enums.EnergyPowerMode

class EnergyConsGraphItem {

    var timestamp: Long = 0
    var energyMgmtPowerMode: EnergyPowerMode? = null
    var suppliedEnergy: Float = 0f
}
