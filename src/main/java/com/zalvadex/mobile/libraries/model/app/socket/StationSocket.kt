/*
 * Holds one charging socket as the app sees it, with its station, pricing, charging mode and two
 * views of its state: the app-level chargerStatus and the API originalStatus. statusTextRes turns
 * chargerStatus into a status label and falls back to unavailable when there is no connection.
 * equals, hashCode and toString are written out over all nineteen constructor properties, in
 * declaration order. The class is Serializable, so Java serialization succeeds only if each
 * property's runtime value is serializable too.
 */
package com.zalvadex.mobile.libraries.model.app.socket

import com.zalvadex.mobile.libraries.model.api.enums.ChargingMode
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.station.BillingStationSocketDailyPricingModelDto
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.socket.StatusTextRes
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import java.io.Serializable

/**
 * chargingStartTime is the only var, and equals and hashCode both read it, so it should not be
 * changed while the instance is held in a HashSet or used as a HashMap key.
 */
data class StationSocket(
    val id: Long,
    val chargerStatus: ChargerStatus,
    val identityKey: String?,
    val name: String?,
    val maximumPower: Float?,
    val socketType: SocketType,
    val chargingInstructions: String?,
    val stationAddress: String?,
    val stationId: Long,
    val stationOwnerId: Long?,
    val socketPrices: List<BillingStationSocketDailyPricingModelDto>,
    val hasTeslaAdapter: Boolean,
    val showExternalCoupons: Boolean,
    val isManaged: Boolean,
    val customerId: String?,
    val chargingMode: ChargingMode,

    val originalStatus: SocketStatus,
    val chargingSpeed: ChargingSpeed,
    var chargingStartTime: Long?
) : Serializable {
    /**
     * When connected is false the result is UNAVAILABLE whatever chargerStatus says. When it is
     * true, each Charging subtype (Preparing, InUse, Paused) maps to CHARGING, and Unknown reaches
     * the else branch and maps to UNKNOWN.
     */
    fun statusTextRes(connected: Boolean): StatusTextRes {
        return if (connected) {
            when (chargerStatus) {
                ChargerStatus.Available -> StatusTextRes.AVAILABLE
                ChargerStatus.UnAvailable -> StatusTextRes.UNAVAILABLE
                ChargerStatus.Reserved -> StatusTextRes.RESERVED
                is ChargerStatus.Charging -> StatusTextRes.CHARGING
                else -> StatusTextRes.UNKNOWN
            }
        } else StatusTextRes.UNAVAILABLE
    }

    /**
     * Compares the same properties that hashCode folds in, so two equal sockets always hash alike;
     * socketPrices is compared as a List, element by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationSocket) return false

        if (id != other.id) return false
        if (chargerStatus != other.chargerStatus) return false
        if (identityKey != other.identityKey) return false
        if (name != other.name) return false
        if (maximumPower != other.maximumPower) return false
        if (socketType != other.socketType) return false
        if (chargingInstructions != other.chargingInstructions) return false
        if (stationAddress != other.stationAddress) return false
        if (stationId != other.stationId) return false
        if (stationOwnerId != other.stationOwnerId) return false
        if (socketPrices != other.socketPrices) return false
        if (hasTeslaAdapter != other.hasTeslaAdapter) return false
        if (showExternalCoupons != other.showExternalCoupons) return false
        if (isManaged != other.isManaged) return false
        if (customerId != other.customerId) return false
        if (chargingMode != other.chargingMode) return false
        if (originalStatus != other.originalStatus) return false
        if (chargingSpeed != other.chargingSpeed) return false
        if (chargingStartTime != other.chargingStartTime) return false

        return true
    }

    /**
     * Folds each property into result with a multiply-by-31 step and uses 0 for a null nullable
     * property. For example, id 5 gives 5, and a chargerStatus hash of h then gives 155 + h after
     * the second step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + chargerStatus.hashCode()
        result = 31 * result + (identityKey?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (maximumPower?.hashCode() ?: 0)
        result = 31 * result + socketType.hashCode()
        result = 31 * result + (chargingInstructions?.hashCode() ?: 0)
        result = 31 * result + (stationAddress?.hashCode() ?: 0)
        result = 31 * result + stationId.hashCode()
        result = 31 * result + (stationOwnerId?.hashCode() ?: 0)
        result = 31 * result + socketPrices.hashCode()
        result = 31 * result + hasTeslaAdapter.hashCode()
        result = 31 * result + showExternalCoupons.hashCode()
        result = 31 * result + isManaged.hashCode()
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + chargingMode.hashCode()
        result = 31 * result + originalStatus.hashCode()
        result = 31 * result + chargingSpeed.hashCode()
        result = 31 * result + (chargingStartTime?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property in declaration order; socketPrices goes through the list's own
     * toString, so the output grows with the number of price entries.
     */
    override fun toString(): String {
        return "StationSocket(id=$id, chargerStatus=$chargerStatus, identityKey=$identityKey, name=$name" +
                ", maximumPower=$maximumPower, socketType=$socketType, chargingInstructions=$chargingInstructions" +
                ", stationAddress=$stationAddress, stationId=$stationId, stationOwnerId=$stationOwnerId" +
                ", socketPrices=$socketPrices, hasTeslaAdapter=$hasTeslaAdapter" +
                ", showExternalCoupons=$showExternalCoupons, isManaged=$isManaged, customerId=$customerId" +
                ", chargingMode=$chargingMode, originalStatus=$originalStatus, chargingSpeed=$chargingSpeed" +
                ", chargingStartTime=$chargingStartTime)"
    }
}
