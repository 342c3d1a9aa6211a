/*
 * Ties camera movement to the lifecycle. Locations from the view model are collected only while
 * the owner is started, and each non-null one animates the map camera to it at the configured
 * zoom.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.collectLatest

// Moves the camera to each emitted location while the owner is at least started
suspend fun lifecycleActions(
    lifecycleOwner: LifecycleOwner,
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
) {
    // The block is cancelled when the owner drops below STARTED and restarted on return, and this
    // call suspends until the lifecycle is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels an unfinished 1600 ms animation when a newer location arrives, and
        // null locations are skipped.
        vm.locationFlow.collectLatest { location ->
            location?.let {
                // The zoom factor is read on every emission, so changes to the configuration apply
                // to the next move.
                cameraPositionState.animate(
                    update = CameraUpdateFactory.newLatLngZoom(it.toLatLng(), vm.configManager.currentLocationMapZoomFactor.toFloat()),
                    durationMs = 1600,
                )
            }
        }
    }
}
