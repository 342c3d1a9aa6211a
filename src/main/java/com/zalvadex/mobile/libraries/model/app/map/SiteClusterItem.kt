/*
 * Marker for a single site that can be selected and marked favorite. Access-level flags, station
 * count, position and id are fixed from the site at construction, while selection, favorite and
 * charger status are mutable and carried over by both copy and withFavorite. Equality covers every
 * one of these fields.
 */
package com.zalvadex.mobile.libraries.model.app.map

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.app.FavoritableItem
import com.zalvadex.mobile.libraries.model.app.site.SiteMapData
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.util.toLatLng
import com.google.android.gms.maps.model.LatLng

class SiteClusterItem constructor(val site: SiteMapData) : SelectableClusterItem(), FavoritableItem {

    var favorite: Boolean = false
    /**
     * Starts as the site's status but can be reassigned within the module, so it may later differ
     * from site.chargerStatus.
     */
    internal var chargerStatus: ChargerStatus = site.chargerStatus

    private val position: LatLng = site.location.toLatLng()
    override val id: Long = site.id

    val taxiOnly = site.siteAccessLevel == StationAccessLevel.TAXI_ONLY
    val home = site.siteAccessLevel == StationAccessLevel.HOME
    /**
     * A null station count counts as 0.
     */
    val count = site.numOfStationsInSite ?: 0

    override val isFavorite: Boolean
        get() = favorite

    /**
     * Returns a new item with the given flag, the current selection and charger status; this item
     * is left unchanged.
     */
    override fun withFavorite(favorite: Boolean): FavoritableItem {
        return SiteClusterItem(site).apply {
            selected = this@SiteClusterItem.selected
            this.favorite = favorite
            chargerStatus = this@SiteClusterItem.chargerStatus
        }
    }

    override fun getChargerStatus() = chargerStatus

    override fun getPosition() = position

    /**
     * Unselected sites sit at 20, below the 100 used by multi-site and server markers, and rise to
     * 150 when selected.
     */
    override fun getZIndex() = if (selected) 150.0f else 20.0f

    /**
     * Carries over favorite, selected and the current charger status.
     */
    override fun copy(): AbstractClusterItem {
        return SiteClusterItem(site).apply {
            this.favorite = this@SiteClusterItem.favorite
            this.chargerStatus = this@SiteClusterItem.chargerStatus
            this.selected = this@SiteClusterItem.selected
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SiteClusterItem) return false
        // The superclass already compares position, id, selection and charger status; the checks
        // below add site, the derived flags, count and favorite, so toggling favorite yields an
        // unequal item.
        if (!super.equals(other)) return false

        if (site != other.site) return false
        if (position != other.position) return false
        if (id != other.id) return false
        if (chargerStatus != other.chargerStatus) return false
        if (taxiOnly != other.taxiOnly) return false
        if (home != other.home) return false
        if (count != other.count) return false
        if (favorite != other.favorite) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + site.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + chargerStatus.hashCode()
        result = 31 * result + taxiOnly.hashCode()
        result = 31 * result + home.hashCode()
        // count is already an Int, so it is added directly without hashCode.
        result = 31 * result + count
        result = 31 * result + favorite.hashCode()
        return result
    }
}
