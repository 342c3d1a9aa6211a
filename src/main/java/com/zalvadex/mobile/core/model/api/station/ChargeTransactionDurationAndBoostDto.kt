/*
 * Serializable holder for a charge transaction's id, token, duration, boost flag and charging
 * preferences.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto

import java.io.Serializable

class ChargeTransactionDurationAndBoostDto : Serializable {
    var transactionId: Long? = null
    var txToken: String? = null
    var txDuration: Long? = null
    var boostEnabled: Boolean = false
    /**
     * Non-null and starts as a fresh ChargingPreferencesDto, so readers need no null check.
     */
    var chargingPreferencesDto: ChargingPreferencesDto = ChargingPreferencesDto()
}
