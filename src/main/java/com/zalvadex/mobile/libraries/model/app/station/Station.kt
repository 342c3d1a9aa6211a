/*
 * Holds a charging station's data for the app: identity, address, sockets and socket groups,
 * access levels, media, opening times and driver notes. Most members are plain values. The one
 * derived result, hasUnavailableSockets, adds every station socket to a new
 * CombinedSocketGroupStats and compares the aggregate status with ChargerStatus.Available.
 */
package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.api.station.StationTimeRangeDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.app.socket.SocketGroup
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket

data class Station(
        val id: Long,
        val stationRating: Float?,
        val stationName: String,
        val stationAddress: String,
        val stationFullAddress: String,
        val stationSockets: List<StationSocket>,
        val socketGroups: List<SocketGroup>,
        val isComingSoon: Boolean,
        val stationLocation: LocationDto,
        val isManaged: Boolean,
        val stationLogoUrl: String?,
        var subscribedForNotifyWhenAvailable: Boolean,
        val siteStationAccessLevel: StationAccessLevel?,
        val stationAccessLevelId: StationAccessLevel?,
        val stationModelName: String?,
        val chargingSpeed: ChargingSpeed?,
        val description: String?,
        val imagesUrls: List<String>,
        val stationModelInstructionsVideoUrl: String?,
        val stationOpeningTimes: List<StationTimeRangeDto>,
        val markForReplacement: Boolean?,
        val notesForDriver:String?
) {
        /**
         * The stats are built on every call, even for unmanaged stations. An unmanaged station
         * always returns false, whatever its socket states are.
         */
        fun hasUnavailableSockets(): Boolean {
                val socketGroupStats = CombinedSocketGroupStats().apply {
                        stationSockets.forEach { addSocket(it) }
                }
                return isManaged && socketGroupStats.aggregateStatus != ChargerStatus.Available
        }

}
