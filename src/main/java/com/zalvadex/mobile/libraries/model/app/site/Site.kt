/*
 * Holds everything shown for one charging site, including its socket groups, location, status and
 * access level. isFavorite is the only mutable field and can be set in place, while withFavorite
 * returns a changed copy instead.
 */
package com.zalvadex.mobile.libraries.model.app.site

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.AbstractEntity
import com.zalvadex.mobile.libraries.model.app.FavoritableItem
import com.zalvadex.mobile.libraries.model.app.socket.SocketGroup
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

data class Site(
    override val id: Long,
    val siteRating: Float?,
    val siteName: String,
    val siteAddress: String,
    val showFavoriteButton: Boolean,
    val socketsGroup: List<SocketGroup>,
    override var isFavorite: Boolean,
    val siteLocation: LocationDto,
    val siteStatus: ChargerStatus,
    val numOfStationInSite: Int,
    val ratingVoteCount: Int,
    val accessLevel: StationAccessLevel?,
) : AbstractEntity, FavoritableItem {

    /**
     * The original instance keeps its old isFavorite value; only the returned copy carries the new
     * one.
     */
    override fun withFavorite(favorite: Boolean) =
        this.copy(isFavorite = favorite)

    /**
     * A null accessLevel gives false.
     */
    fun isHomeAccessLevel() = accessLevel == StationAccessLevel.HOME
}
