/*
 * Callable objects passed to the map as click callbacks: one moves to the user's location, the
 * other reacts to a tapped cluster item. Each one launches its camera work on the given coroutine
 * scope and returns at once, without waiting for the animation.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.State
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyLocationClickListener(
    private val homeStateHolder: State<HomePageVM.HomeUiState>,
    private val scope: CoroutineScope,
    private val siteMapVM: SiteMapVM,
    private val cameraPositionState: CameraPositionState,
) : (Boolean) -> Unit {
    /**
     * The clicked argument is not read; every call does the same thing.
     */
    override fun invoke(clicked: Boolean) {
        val lastLocation = homeStateHolder.value.lastLocation
        // With a stored last location, the camera moves there directly. Without one, the view
        // model is asked to animate to the user's location instead.
        if (lastLocation != null) {
            scope.launch { moveCameraToLocation(lastLocation, siteMapVM, cameraPositionState) }
        } else {
            // No known location yet
            siteMapVM.animateToMyLocation()
        }
    }
}

class MapClusterClickListener(
    private val scope: CoroutineScope,
    private val siteMapVM: SiteMapVM,
    private val cameraPositionState: CameraPositionState,
    private val onClusterClick: (Long) -> Unit,
) : (AbstractClusterItem) -> Boolean {
    override fun invoke(item: AbstractClusterItem): Boolean {
        scope.launch { onItemClick(item, siteMapVM, cameraPositionState, onClusterClick) }
        // Returns before onItemClick finishes. Under the clustering library's contract, true marks
        // the click as consumed and skips its default handling. Only ServerClusterItem returns
        // false, so the default behaviour still runs for it.
        return item !is ServerClusterItem
    }
}
