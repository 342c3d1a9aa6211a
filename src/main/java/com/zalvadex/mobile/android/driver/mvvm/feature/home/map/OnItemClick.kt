/*
 * Passes a single marker or cluster-item tap to onServerClusterOrMarkerClick with the constant
 * 1600, handing onClick through unchanged.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.google.maps.android.compose.CameraPositionState

suspend fun onItemClick(
    item: AbstractClusterItem,
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
    onClick: (Long) -> Unit
) {
    onServerClusterOrMarkerClick(item, vm, cameraPositionState, 1600, onClick)
}
