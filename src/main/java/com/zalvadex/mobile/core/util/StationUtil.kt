/*
 * Helpers for showing stations: they choose which logo to use and sort socket statuses into
 * available and in-use groups.
 */
package com.zalvadex.mobile.core.util

import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator
import com.zalvadex.mobile.core.service.SystemServiceLocator
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus

/**
 * A non-empty chargerHostLogo wins. With owner 7 and logo "a.png", the result is the base URL
 * followed by /apiServer/charger-host/image/7/a.png. Otherwise the result is partyLogo. A null
 * owner id is formatted as "null". The locator must be an AbstractSystemServiceLocator.
 */
fun resolveStationLogo(station: StationDto?, systemServiceLocator: SystemServiceLocator): String? {
    return if (ObjUtil.isNotEmpty(station?.chargerHostLogo)) {
        val baseUrl: String =
            (systemServiceLocator as AbstractSystemServiceLocator).apiService.buildBaseUrl()

        String.format(
            "%s/apiServer/charger-host/image/%s/%s",
            baseUrl,
            station?.stationOwnerId,
            station?.chargerHostLogo
        )
    } else {
        station?.partyLogo
    }
}

/**
 * A null status returns false, here and in isSocketInUse.
 */
fun SocketStatus?.isSocketAvailable(): Boolean {
    return this == SocketStatus.AVAILABLE || this == SocketStatus.PREPARING
}

fun SocketStatus?.isSocketInUse(): Boolean {
    return this == SocketStatus.CHARGING || this == SocketStatus.DISCHARGING || this == SocketStatus.PAUSED
            || this == SocketStatus.FINISHING
}
