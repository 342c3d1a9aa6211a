/*
 * One-off map events: animate to a position, or reset scrolling.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import com.google.android.gms.maps.model.LatLng

sealed class MapUiEvent {
    class AnimateToItem(val position: LatLng) : MapUiEvent()
    data object ResetScrollPosition : MapUiEvent()
}
