/*
 * Reacts to the single map UI event held in uiEvent by animating the camera to an item's position
 * or scrolling the list back to its top. It then calls vm.clearMapUiEvent on every path, including
 * when no event is present.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState

suspend fun handleMapUiEvent(
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
    listState: LazyListState,
    uiEvent: State<MapUiEvent?>
) {
    when (val event = uiEvent.value) {
        is MapUiEvent.AnimateToItem -> {
            val groupCamera = CameraUpdateFactory.newLatLng(event.position)
            cameraPositionState.animate(groupCamera, 1600)
        }

        is MapUiEvent.ResetScrollPosition -> {
            // Index 0 with offset 0 puts the first list item flush at the top.
            listState.scrollToItem(0, 0)
        }

        null -> Unit
    }
    vm.clearMapUiEvent()
}
