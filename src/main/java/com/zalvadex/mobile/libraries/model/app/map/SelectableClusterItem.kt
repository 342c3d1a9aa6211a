/*
 * Adds a mutable selection flag and a charger status to cluster items and folds both into equality
 * and hashing on top of position and id.
 */
package com.zalvadex.mobile.libraries.model.app.map

import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

sealed class SelectableClusterItem() : AbstractClusterItem() {

    /**
     * Flipping this changes equals and hashCode, so an item held in a hash set must not be flipped
     * in place.
     */
    var selected: Boolean = false

    abstract fun getChargerStatus(): ChargerStatus

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectableClusterItem) return false
        if (!super.equals(other)) return false

        if (selected != other.selected) return false
        if (getChargerStatus() != other.getChargerStatus()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + getChargerStatus().hashCode()
        return result
    }
}
