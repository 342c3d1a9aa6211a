/*
 * Turns socket data from the API into StationSocket models and decides which ChargerStatus a
 * socket shows. resolveChargerStatus holds the precedence rules. toStationSocket feeds it the
 * DTO's flags and also keeps the raw status as originalStatus. updateSocketReservationStatus later
 * uses that raw status to recompute a socket's status when a reservation is dropped.
 */
package com.zalvadex.mobile.android.core.utils

import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.libraries.model.api.enums.ChargingMode
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

/**
 * Checks run in a fixed order and the first match wins: hidden third-party status, then
 * maintenance or blocked, then the reservation flag, then the raw status. For example,
 * isManaged=false with showThirdPartyStatus=false gives Unknown even when inMaintenance is true,
 * while isManaged=null skips that first check.
 */
fun resolveChargerStatus(
    status: SocketStatus?,
    showThirdPartyStatus: Boolean = true,
    isManaged: Boolean?,
    inMaintenance: Boolean?,
    isReserved: Boolean,
    blocked: Boolean? = null
): ChargerStatus {
    if (isManaged == false && !showThirdPartyStatus) return ChargerStatus.Unknown
    if (inMaintenance == true || blocked == true) return ChargerStatus.UnAvailable
    if (isReserved) return ChargerStatus.Reserved

    // A null status or any status not listed falls to Unknown. PREPARING keeps its own
    // Charging.Preparing state, while DISCHARGING, FINISHING and CHARGING all show as InUse.
    return when (status) {
        SocketStatus.AVAILABLE -> ChargerStatus.Available
        SocketStatus.PREPARING -> ChargerStatus.Charging.Preparing
        SocketStatus.DISCHARGING,
        SocketStatus.FINISHING,
        SocketStatus.CHARGING -> ChargerStatus.Charging.InUse

        SocketStatus.PAUSED -> ChargerStatus.Charging.Paused
        SocketStatus.FAULTED,
        SocketStatus.UNAVAILABLE -> ChargerStatus.UnAvailable

        SocketStatus.RESERVED -> ChargerStatus.Reserved
        else -> ChargerStatus.Unknown
    }
}

/**
 * Returns a new list with the replaced socket at the same index and leaves the input list
 * untouched. The socket is found with indexOf, so it must equal an element of the list; otherwise
 * indexOf yields -1 and removeAt throws.
 */
fun updateSocketReservationStatus(
    sockets: List<StationSocket>,
    isReserved: Boolean,
    socket: StationSocket,
    showThirdPartyStatus: Boolean
): ArrayList<StationSocket> {
    val updatedSockets = ArrayList(sockets)
    val index = sockets.indexOf(socket)
    updatedSockets.removeAt(index)
    val status = if (isReserved) {
        ChargerStatus.Reserved
    } else {
        // Clearing a reservation recomputes from originalStatus with maintenance and reservation
        // both passed as false, so the result rests only on the raw status and the third-party
        // rule.
        resolveChargerStatus(socket.originalStatus, showThirdPartyStatus, socket.isManaged, false, false)
    }
    updatedSockets.add(index, socket.copy(chargerStatus = status))
    return updatedSockets
}

/**
 * Missing ids become -1. A maintenance flag at either station or socket level is enough; only a
 * reservation made counts as reserved (reserveNow tells that one may be made now).
 */
fun StationSocketDto.toStationSocket(showThirdPartyStatus: Boolean): StationSocket {
    // Unset enums fall back to SocketType.UNKNOWN, ChargingMode.MODE1 and ChargingSpeed.SLOW.
    // originalStatus stores the unresolved status so that later recomputation does not start from
    // a display state.
    val socket = StationSocket(
        id = id ?: -1L,
        chargerStatus = resolveChargerStatus(
            status = socketStatusId,
            showThirdPartyStatus = showThirdPartyStatus,
            isManaged = stationIsManaged,
            inMaintenance = stationInMaintenance == true || inMaintenance == true,
            isReserved = reserved == true,
            blocked = blocked
        ),
        identityKey = identityKey.orEmpty(),
        name = name.orEmpty(),
        maximumPower = maximumPower,
        socketType = stationModelSocketSocketTypeId ?: SocketType.UNKNOWN,
        chargingInstructions = stationModelSocketChargingInstructions.orEmpty(),
        stationAddress = stationAddressAddress1.orEmpty(),
        stationId = stationId ?: -1L,
        stationOwnerId = stationOwnerId,
        socketPrices = socketPrices.orEmpty(),
        hasTeslaAdapter = hasTeslaAdapter == true,
        showExternalCoupons = showExternalCoupons == true,
        isManaged = stationIsManaged == true,
        customerId = customerIdentifier,
        chargingMode = stationModelSocketChargingMode ?: ChargingMode.MODE1,
        originalStatus = socketStatusId ?: SocketStatus.UNKNOWN,
        chargingSpeed = chargingSpeedId ?: ChargingSpeed.SLOW,
        chargingStartTime = chargeTransactionStartTime?.time
    )
    // Read but not carried into the socket model
    rfidCardEnrollmentPendingCustomerId
    rfidCardEnrollmentPending
    return socket
}
