/*
 * Marker for a site that stands for several sites: it keeps the leading site and the list of
 * sites, takes charger status, position and id from the leading site once at construction, and
 * stacks above plain site markers.
 */
package com.zalvadex.mobile.libraries.model.app.map

import com.zalvadex.mobile.libraries.model.app.site.SiteMapData
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.util.toLatLng
import com.google.android.gms.maps.model.LatLng

class ManySitesClusterItem : SelectableClusterItem {

    val site: SiteMapData

    /**
     * Untyped list; equals and hashCode rely on the list's own element-wise equality.
     */
    val sites: ArrayList<*>

    private val chargerStatus: ChargerStatus

    private val position: LatLng

    override val id: Long

    constructor(site: SiteMapData, sites: ArrayList<*>) {
        this.site = site
        this.sites = sites
        chargerStatus = site.chargerStatus
        position = site.location.toLatLng()
        id = site.id
    }

    override fun getChargerStatus() = chargerStatus

    override fun getPosition() = position

    /**
     * Selected items draw at 150, above the 100 used otherwise.
     */
    override fun getZIndex() = if (selected) 150.0f else 100.0f

    /**
     * The copy shares the same site and list references and keeps the selection.
     */
    override fun copy(): AbstractClusterItem {
        return ManySitesClusterItem(site, sites).apply {
            selected = this@ManySitesClusterItem.selected
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManySitesClusterItem) return false
        // The superclass checks already cover position, id, selection and charger status, so the
        // checks below add only site and sites.
        if (!super.equals(other)) return false

        if (site != other.site) return false
        if (sites != other.sites) return false
        if (chargerStatus != other.chargerStatus) return false
        if (position != other.position) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + site.hashCode()
        result = 31 * result + sites.hashCode()
        result = 31 * result + chargerStatus.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
