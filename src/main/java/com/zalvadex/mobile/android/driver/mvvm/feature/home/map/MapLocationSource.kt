/*
 * Holds the listener the map hands over on activate, so other code can push location fixes to the
 * map through it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.google.android.gms.maps.LocationSource

class MapLocationSource : LocationSource {
    var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        onLocationChangedListener = listener
    }

    override fun deactivate() {
        // The listener is null again after deactivate, so any forwarding code must check for null
        // first.
        onLocationChangedListener = null
    }
}
