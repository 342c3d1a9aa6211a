/*
 * Maps StationDto data into the app's Station model and refreshes it when a live status summary
 * arrives for one socket. toStation converts each socket with toStationSocket, builds the address
 * strings, image URLs and an optional operator logo URL, and groups the sockets for display with
 * buildSocketGroups. updateStationSocketStatus resolves the new status of the one matched socket,
 * swaps in a copy and rebuilds the groups, and it returns the same Station instance when nothing
 * changed. The station-level resolver mirrors the socket one but has no blocked flag and no
 * Preparing state.
 */
package com.zalvadex.mobile.android.core.utils

import android.content.Context
import android.text.TextUtils
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.factory.SocketPriceUtil
import com.zalvadex.mobile.android.driver.util.extention.roundToHalf
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.util.AddressFormatter
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.PricingConfig
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.zalvadex.mobile.libraries.model.app.socket.SocketGroup
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.app.station.CombinedStationSocketItem
import com.zalvadex.mobile.libraries.model.app.station.Station
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import java.text.DecimalFormat

// region Status Resolution

fun resolveStationChargerStatus(
    status: StationStatus?,
    showThirdPartyStatus: Boolean,
    isManaged: Boolean?,
    inMaintenance: Boolean?,
    isReserved: Boolean
): ChargerStatus {
    // Same precedence as the socket resolver: a hidden third-party station shows Unknown before
    // maintenance or reservation are looked at.
    if (isManaged == false && !showThirdPartyStatus) return ChargerStatus.Unknown
    if (inMaintenance == true) return ChargerStatus.UnAvailable
    if (isReserved) return ChargerStatus.Reserved

    // Unlike sockets, OCCUPIED and PREPARING both count as InUse, so a station never shows
    // Charging.Preparing; a null or unlisted status gives Unknown.
    return when (status) {
        StationStatus.AVAILABLE -> ChargerStatus.Available
        StationStatus.DISCHARGING,
        StationStatus.OCCUPIED,
        StationStatus.PREPARING,
        StationStatus.FINISHING,
        StationStatus.CHARGING -> ChargerStatus.Charging.InUse

        StationStatus.PAUSED -> ChargerStatus.Charging.Paused
        StationStatus.FAULTED,
        StationStatus.UNAVAILABLE -> ChargerStatus.UnAvailable

        StationStatus.RESERVED -> ChargerStatus.Reserved
        else -> ChargerStatus.Unknown
    }
}

/**
 * Resolves from the raw status alone, with no maintenance or reservation. isManaged defaults to
 * true, so only an explicit false combined with hidden third-party status yields Unknown.
 */
fun resolveStationChargerStatusOrDefault(
    status: StationStatus?,
    showThirdPartyStatus: Boolean,
    isManaged: Boolean? = true
): ChargerStatus =
    resolveStationChargerStatus(status, showThirdPartyStatus, isManaged, inMaintenance = false, isReserved = false)

// endregion

// region Image URL

fun buildChargerImageUrl(chargerId: Long, imagePath: String, imageType: String, baseUrl: String): String =
    String.format("%s/apiServer/charger-%s/image/%d/%s", baseUrl, imageType, chargerId, imagePath)

// endregion

// region SocketGroup Building

fun buildSocketGroups(
    sockets: ArrayList<StationSocket>,
    context: Context,
    showPricingDetails: Boolean,
    pricingConfig: PricingConfig
): ArrayList<SocketGroup> {
    // Groups sockets in input order: each socket joins the first existing item whose matchesGroup
    // accepts it, or else starts a new item, so groups appear in the order each kind first shows
    // up.
    val combinedItems = sockets.fold(ArrayList<CombinedStationSocketItem>()) { acc, socket ->
        val match = acc.firstOrNull { it.matchesGroup(socket) }
        if (match != null) {
            match.socketGroupStats.addSocket(socket)
        } else {
            acc.add(CombinedStationSocketItem(socket))
        }
        acc
    }

    // The type name, icon, power and price text come from each item's stationSocket alone, while
    // the icon tint comes from the group's aggregate status.
    return ArrayList(combinedItems.map { item ->
        val socket = item.stationSocket
        val suffix = if (socket.hasTeslaAdapter) {
            " ${context.getString(R.string.socket_type_plus_tesla)}"
        } else ""

        val socketTypeName = "${EnumUtil.getLocalizedName(context, socket.socketType)}$suffix"
        val iconResId = socket.socketType.drawableResId
        val stats = item.socketGroupStats

        // Compute max power display
        val maxPowerStr = socket.maximumPower?.toFloat()?.let { power ->
            val df = DecimalFormat("#.#").apply { maximumFractionDigits = 2 }
            // The format drops a trailing zero and keeps up to two decimals, so 22.0 prints as
            // "22" and 3.7 as "3.7". A null maximumPower gives an empty string, and a socket with
            // no prices gets a null price text.
            String.format(
                context.getString(R.string.charger_up_to_power),
                df.format(power),
                context.getString(R.string.common_kw)
            )
        } ?: ""

        // Use app layer's SocketPriceUtil for the descriptive price string
        val priceDescription = socket.socketPrices.firstOrNull()?.let { pricingDto ->
            SocketPriceUtil.describeDailyPrice(
                context, pricingDto, showPricingDetails, socket.isManaged, pricingConfig
            )
        }

        SocketGroup(
            socketTypeIconRes = iconResId,
            socketTypeIconTint = stats.aggregateStatus.tintResource,
            socketTypeName = socketTypeName,
            combinedSocketGroupStats = stats,
            socketPriceText = priceDescription,
            maxPowerText = maxPowerStr
        )
    })
}

// endregion

// region Station Mapping

fun StationDto.toStation(
    context: Context,
    configurationManager: ConfigurationManager,
    showPricingDetails: Boolean,
    baseUrl: String
): Station {
    // A null socket list becomes an empty one. The result is wrapped in an ArrayList because
    // buildSocketGroups takes that type.
    val stationSockets = (this.stationSockets ?: emptyList())
        .map { it.toStationSocket(configurationManager.isThirdPartyStationStatusShown()) }
        .let { ArrayList(it) }

    // Map rating: non-positive -> null, otherwise roundToHalf
    val rating = chargerAverageRating?.toFloat()?.let { r ->
        if (r <= 0f) null else r.roundToHalf()
    }

    // Build address string
    val formattedAddress = AddressFormatter.formatStationAddress(this)

    // Build address for maps from the non-empty parts
    val addressForMapsParts = ArrayList<String?>().apply {
        // Parts are joined in this fixed order, house number first and country last, and empty
        // parts are skipped; with none set the maps address is an empty string.
        if (ObjUtil.isNotEmpty(this@toStation.addressHouseNumber)) add(this@toStation.addressHouseNumber)
        if (ObjUtil.isNotEmpty(this@toStation.addressAddress1)) add(this@toStation.addressAddress1)
        if (ObjUtil.isNotEmpty(this@toStation.addressAddress2)) add(this@toStation.addressAddress2)
        if (ObjUtil.isNotEmpty(this@toStation.addressCity)) add(this@toStation.addressCity)
        if (ObjUtil.isNotEmpty(this@toStation.addressUsaStateName)) add(this@toStation.addressUsaStateName)
        if (ObjUtil.isNotEmpty(this@toStation.addressMunicipality)) add(this@toStation.addressMunicipality)
        if (ObjUtil.isNotEmpty(this@toStation.addressRegion)) add(this@toStation.addressRegion)
        if (ObjUtil.isNotEmpty(this@toStation.addressZipCode)) add(this@toStation.addressZipCode)
        if (ObjUtil.isNotEmpty(this@toStation.addressCountryName)) add(this@toStation.addressCountryName)
    }
    val mapsAddress = TextUtils.join(", ", addressForMapsParts)

    // A null comingSoon counts as false, and missing coordinates below become 0.0.
    val isComingSoon = comingSoon == true

    // Build location
    val stationLocation = LocationDto(
        latitude = latitude?.toDouble() ?: 0.0,
        longitude = longitude?.toDouble() ?: 0.0
    )

    // Build socket groups with pricing
    val socketGroups = buildSocketGroups(
        sockets = stationSockets,
        context = context,
        showPricingDetails = showPricingDetails,
        pricingConfig = configurationManager
    )

    // Compute socketProvider
    val isManaged = this.isManaged == true
    // The logo URL is set only when the DRIVER_PORTAL flag showOperatorLogoWithChargers is on,
    // with false as the default. When it is on, an empty chargerHostLogo falls back to partyLogo;
    // otherwise the URL is built from baseUrl, stationOwnerId and the logo name.
    val socketProvider = if (configurationManager.getBoolean(
            ConfigurationParamType.DRIVER_PORTAL,
            "showOperatorLogoWithChargers",
            false
        )
    ) {
        if (!ObjUtil.isNotEmpty(chargerHostLogo)) partyLogo
        else String.format(
            "%s/apiServer/charger-host/image/%s/%s",
            baseUrl,
            stationOwnerId,
            chargerHostLogo
        )
    } else null

    // The Station id defaults to 0, while the image URLs below use -1 for a missing id.
    return Station(
        id = id ?: 0L,
        stationRating = rating,
        stationName = caption.orEmpty(),
        stationAddress = formattedAddress,
        stationFullAddress = mapsAddress,
        stationSockets = stationSockets,
        socketGroups = socketGroups,
        isComingSoon = isComingSoon,
        stationLocation = stationLocation,
        isManaged = isManaged,
        stationLogoUrl = socketProvider,
        subscribedForNotifyWhenAvailable = false,
        siteStationAccessLevel = siteStationAccessLevel,
        stationAccessLevelId = stationAccessLevelId,
        stationModelName = stationModelName,
        chargingSpeed = chargingSpeedId,
        description = description,
        imagesUrls = buildList {
            val stationId = id ?: -1L
            // Images are added in the order picture1, picture2, map1, map2, each only when set.
            // For example, id 42 with picture1 "a.jpg" gives
            // baseUrl/apiServer/charger-picture/image/42/1/a.jpg.
            picture1?.also { add(buildChargerImageUrl(stationId, "1/$it", "picture", baseUrl)) }
            picture2?.also { add(buildChargerImageUrl(stationId, "2/$it", "picture", baseUrl)) }
            map1?.also { add(buildChargerImageUrl(stationId, "1/$it", "map", baseUrl)) }
            map2?.also { add(buildChargerImageUrl(stationId, "2/$it", "map", baseUrl)) }
        },
        stationModelInstructionsVideoUrl = stationModelInstructionsVideoUrl,
        stationOpeningTimes = openingTimes.orEmpty(),
        markForReplacement = markForReplacement,
        notesForDriver = notesForDriver
    ).also {
        // The constructor is given false, and the DTO's flag is then written to the property, with
        // null read as false.
        it.subscribedForNotifyWhenAvailable = subscribedForNotifyWhenAvailable == true
    }
}

// endregion

fun updateStationSocketStatus(
    station: Station,
    statusSummaryDto: StationStatusSummaryDto,
    configurationManager: ConfigurationManager,
    showPricingDetails: Boolean,
    context: Context
): Station {
    val showSessionStartTimeCfg = configurationManager.getBoolean(
        ConfigurationParamType.DRIVER_PORTAL,
        "showSessionStartTimeToDrivers",
        false
    )
    val showThirdPartyStatus = configurationManager.isThirdPartyStationStatusShown()

    // Returns the station unchanged when the summary's statuses are invalid or when no socket has
    // the summary's stationSocketId; a null id never matches.
    if (!statusSummaryDto.areStatusesValid()) return station
    val status = statusSummaryDto.stationSocketStatusDto?.socketStatus

    val matchedSocket = station.stationSockets.firstOrNull {
        statusSummaryDto.stationSocketId != null && it.id == statusSummaryDto.stationSocketId
    } ?: return station

    val arePendingInvalidated = statusSummaryDto.areSocketPendingOperationsInvalidated()

    // The reservation flag comes from the socket's current state, so a Reserved socket stays
    // Reserved whatever status arrives.
    val newSocketStatus = resolveChargerStatus(
        status = status,
        showThirdPartyStatus = showThirdPartyStatus,
        isManaged = matchedSocket.isManaged,
        inMaintenance = statusSummaryDto.stationSocketStatusDto?.inMaintenance,
        isReserved = matchedSocket.chargerStatus == ChargerStatus.Reserved
    )

    // When the status is the same and no pending operations were invalidated, there is nothing to
    // rebuild, so the original instance is returned.
    if (newSocketStatus == matchedSocket.chargerStatus && !arePendingInvalidated) {
        return station
    }

    // This writes to the matched socket object itself, which the old station's list still holds,
    // before the copy below takes it over. The start time is cleared only when the setting is on
    // and the new status is not a Charging state.
    if (showSessionStartTimeCfg && newSocketStatus !is ChargerStatus.Charging) {
        matchedSocket.chargingStartTime = null
    }

    // Replace socket in list; the updated socket goes to the end
    val newStationSockets = ArrayList(station.stationSockets).apply {
        // Unlike updateSocketReservationStatus, this changes the socket order, and the groups
        // rebuilt next follow the new order.
        removeAt(indexOf(matchedSocket))
        add(
            matchedSocket.copy(
                chargerStatus = newSocketStatus,
                originalStatus = status ?: SocketStatus.UNKNOWN
            )
        )
    }

    // Rebuild socket groups from updated status
    val updatedGroups = buildSocketGroups(
        sockets = newStationSockets,
        context = context,
        showPricingDetails = showPricingDetails,
        pricingConfig = configurationManager
    )

    val updatedStation = station.copy(
        stationSockets = newStationSockets,
        socketGroups = updatedGroups
    )

    // A station with no unavailable sockets left drops its notify-when-available flag; otherwise
    // the copied flag stays.
    if (!updatedStation.hasUnavailableSockets()) {
        updatedStation.subscribedForNotifyWhenAvailable = false
    }

    return updatedStation
}
