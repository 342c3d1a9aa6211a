package com.zalvadex.mobile.android.core.utils

import android.content.Context
import com.zalvadex.mobile.android.driver.util.extention.roundToHalf
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.util.AddressFormatter
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.site.Site

/**
 * A site of a list as the app shows it. Its socket groups are built from the sockets of its
 * stations the same way as a station's; prices and the favorite button are for logged-in drivers.
 */
fun SiteListDataDto.toSite(context: Context, configurationManager: ConfigurationManager, isLoggedIn: Boolean): Site {
    val showThirdPartyStatus = configurationManager.isThirdPartyStationStatusShown()
    val sockets = ArrayList(
        siteStations.orEmpty()
            .flatMap { it.stationSockets.orEmpty() }
            .map { it.toStationSocket(showThirdPartyStatus) }
    )
    return Site(
        id = siteId ?: 0L,
        siteRating = safetyAverageRating?.takeIf { it > 0f }?.roundToHalf(),
        siteName = displayName.orEmpty(),
        siteAddress = AddressFormatter.formatSiteAddress(this),
        showFavoriteButton = isLoggedIn,
        socketsGroup = buildSocketGroups(sockets, context, isLoggedIn, configurationManager),
        isFavorite = isFavorite,
        siteLocation = LocationDto(latitude?.toDouble() ?: 0.0, longitude?.toDouble() ?: 0.0),
        siteStatus = resolveStationChargerStatus(siteStatus, showThirdPartyStatus, isManaged, inMaintenance, isReservedNow == true),
        numOfStationInSite = numOfStationInSite ?: 0,
        ratingVoteCount = safetyVoteCount ?: 0,
        accessLevel = siteAccessLevel,
    )
}
