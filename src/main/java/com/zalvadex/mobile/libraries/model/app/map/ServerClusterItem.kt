/*
 * Marker for a server-side cluster, built from a site record, with count, position and id fixed at
 * construction and a constant z index of 100.
 */
package com.zalvadex.mobile.libraries.model.app.map

import com.zalvadex.mobile.libraries.model.app.site.SiteMapData
import com.zalvadex.mobile.libraries.model.util.toLatLng
import com.google.android.gms.maps.model.LatLng

class ServerClusterItem(val site: SiteMapData) : AbstractClusterItem() {

    /**
     * A null quantity counts as 0.
     */
    val count = site.quantity ?: 0

    private val position: LatLng = site.location.toLatLng()

    override val id = site.id

    override fun getPosition() = position

    override fun getZIndex() = 100.0f

    override fun copy(): AbstractClusterItem {
        return ServerClusterItem(site)
    }
}
