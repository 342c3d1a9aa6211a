/*
 * Base for items placed on a clustered map: subclasses supply a position, an id and a copy, title
 * and snippet default to null, and two items are equal when position and id match, with hashCode
 * built from those same two fields.
 */
package com.zalvadex.mobile.libraries.model.app.map

import com.zalvadex.mobile.libraries.model.app.AbstractEntity
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import java.util.Objects

sealed class AbstractClusterItem : ClusterItem, AbstractEntity {

    abstract fun copy(): AbstractClusterItem

    abstract override fun getPosition(): LatLng

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractClusterItem) return false

        if (getPosition() != other.getPosition()) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(getPosition(), id)
    }
}
