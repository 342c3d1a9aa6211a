/*
 * Pairs a nullable, mutable charging speed and socket type in a Serializable object with no other
 * state.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import java.io.Serializable

class BillingPlanProductTariffKey: Serializable {
    var chargingSpeed: ChargingSpeed? = null
    var socketType: SocketType? = null
}
