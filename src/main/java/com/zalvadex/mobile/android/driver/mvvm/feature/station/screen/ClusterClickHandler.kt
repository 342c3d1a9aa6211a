/*
 * Turns a cluster tap into a Boolean click callback. invoke starts handleStationMapClusterClick in
 * the given scope with the cluster, callback, camera state and context, then returns at once
 * without waiting for it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import android.content.Context
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClusterClickHandler(
    val scope: CoroutineScope,
    val onClusterClick: (Cluster<*>) -> Unit,
    val cameraPositionState: CameraPositionState,
    val context: Context
) : (Cluster<*>) -> Boolean {
    override fun invoke(cluster: Cluster<*>): Boolean {
        scope.launch {
            handleStationMapClusterClick(
                cluster,
                onClusterClick,
                cameraPositionState,
                context
            )
        }
        // Returning true marks the click as consumed.
        return true
    }
}
