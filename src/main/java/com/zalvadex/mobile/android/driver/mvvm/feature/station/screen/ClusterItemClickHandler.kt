/*
 * Turns a cluster item tap into a Boolean click callback. invoke starts handleStationMapItemClick
 * in the given scope with the view model, camera state and both item callbacks, and returns before
 * that coroutine finishes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClusterItemClickHandler(
    val scope: CoroutineScope,
    val viewModel: SiteMapVM,
    val cameraPositionState: CameraPositionState,
    val onItemClick: (AbstractClusterItem) -> Unit,
    val onItemInfoClick: (AbstractClusterItem) -> Unit,
) : (AbstractClusterItem) -> Boolean {
    override fun invoke(clusterItem: AbstractClusterItem): Boolean {
        scope.launch {
            handleStationMapItemClick(
                clusterItem,
                viewModel,
                cameraPositionState,
                onItemClick,
                onItemInfoClick
            )
        }
        // Every item except a ServerClusterItem reports the click as consumed. A ServerClusterItem
        // returns false, so the clustering library's own click handling still runs for it.
        return clusterItem !is ServerClusterItem


    }
}
