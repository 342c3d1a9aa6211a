/*
 * Clusters a collection of map items inside a map composition and forwards marker and info-window
 * events to per-item and per-cluster callbacks. A cluster manager is created once the map is
 * available and stored in Compose state, so the setup below it runs only from the recomposition
 * that follows. Two collectors then drive reclustering: one when the camera stops moving, one when
 * the item contents change. The renderer is chosen at runtime and can switch between a
 * Compose-based one and the default one.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.view.ClusterRenderer
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.compose.InputHandler
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.currentCameraPositionState
import com.google.maps.android.compose.rememberComposeUiViewRenderer
import com.google.maps.android.compose.rememberReattachClickListenersHandle
import kotlinx.coroutines.launch

/**
 * Shows [items] clustered on the surrounding map, reclustering when the camera stops moving
 * and whenever the items change.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
fun <T : ClusterItem> ZalvadexClustering(
    items: Collection<T>,
    clusterItemUpdateAnimation: Boolean,
    onClusterClick: (Cluster<T>) -> Boolean,
    onClusterInfoWindowClick: (Cluster<T>) -> Unit,
    onClusterItemClick: (T) -> Boolean,
    onClusterItemInfoWindowClick: (T) -> Unit = {},
    clusterContent: (@Composable (Cluster<T>) -> Unit)?,
    clusterItemContent: (@Composable (T) -> Unit)?,
    clusterRenderer: ClusterRenderer<T>? = null,
) {
    // This is null on the first composition because the manager is only created inside MapEffect;
    // returning early skips listener and flow setup until the state write recomposes this
    // function.
    val clusterManager = rememberClusterManager(
        clusterContent,
        clusterItemContent,
        clusterItemUpdateAnimation,
        clusterRenderer
    ) ?: return

    ResetMapListeners(clusterManager)
    // SideEffect runs after every successful composition, so the manager always holds the latest
    // callback lambdas without being rebuilt.
    SideEffect {
        clusterManager.setOnClusterClickListener(onClusterClick)
        clusterManager.setOnClusterInfoWindowClickListener(onClusterInfoWindowClick)
        clusterManager.setOnClusterItemClickListener(onClusterItemClick)
        clusterManager.setOnClusterItemInfoWindowClickListener(onClusterItemInfoWindowClick)
    }
    // Route the map's marker events to the cluster manager's marker collections
    InputHandler(
        onMarkerClick = clusterManager.markerManager::onMarkerClick,
        onInfoWindowClick = clusterManager.markerManager::onInfoWindowClick,
        onInfoWindowLongClick = clusterManager.markerManager::onInfoWindowLongClick,
        onMarkerDrag = clusterManager.markerManager::onMarkerDrag,
        onMarkerDragEnd = clusterManager.markerManager::onMarkerDragEnd,
        onMarkerDragStart = clusterManager.markerManager::onMarkerDragStart,
    )
    val cameraPositionState = currentCameraPositionState
    LaunchedEffect(cameraPositionState) {
        // snapshotFlow also emits the current value when collection starts, so an idle camera
        // triggers one onCameraIdle immediately, then one each time movement stops.
        snapshotFlow { cameraPositionState.isMoving }
            .collect { isMoving ->
                if (!isMoving) {
                    clusterManager.onCameraIdle()
                }
            }
    }
    // rememberUpdatedState keeps returning the same State object, so the LaunchedEffect below
    // never restarts; only the flow sees new collections.
    val itemsState = rememberUpdatedState(items)
    LaunchedEffect(itemsState) {
        // The copy is compared by equality, so a new collection holding equal items in the same
        // order emits nothing and causes no recluster.
        snapshotFlow { itemsState.value.toList() }
            .collect { list ->
                clusterManager.clearItems()
                clusterManager.addItems(list)
                clusterManager.cluster()
            }
    }
}

@OptIn(MapsComposeExperimentalApi::class)
@Composable
private fun <T : ClusterItem> rememberClusterManager(
    clusterContent: (@Composable (Cluster<T>) -> Unit)?,
    clusterItemContent: (@Composable (T) -> Unit)?,
    clusterItemUpdateAnimation: Boolean,
    clusterRenderer: ClusterRenderer<T>?,
): ClusterManager<T>? {
    val updatedContent = rememberUpdatedState(clusterContent)
    val updatedClusterItemContent = rememberUpdatedState(clusterItemContent)
    val context = LocalContext.current
    val updatedRenderer = rememberUpdatedState(rememberComposeUiViewRenderer())
    // Holds the manager so that creating it inside MapEffect triggers recomposition of the caller.
    val clusterManagerState: MutableState<ClusterManager<T>?> = remember { mutableStateOf(null) }
    // Keyed on context, so a new manager and algorithm are built only when the context changes.
    MapEffect(context) { map ->
        val manager = ClusterManager<T>(context, map)
        val clusterAlgorithm = NonHierarchicalDistanceBasedAlgorithm<T>().apply {
            // Items closer than this distance are merged into one cluster.
            maxDistanceBetweenClusteredItems = 50
        }
        manager.setAlgorithm(clusterAlgorithm)
        // The launched coroutine belongs to the MapEffect scope and passes itself to the Compose
        // renderer, so that renderer's work stops when the effect is cancelled.
        launch {
            // Switch between the compose based renderer and the default one depending on custom content
            snapshotFlow { updatedContent.value != null || updatedClusterItemContent.value != null }
                .collect { hasCustomContent ->
                    val renderer = clusterRenderer
                        ?: if (hasCustomContent) {
                            ZalvadexClusterRenderer(
                                context,
                                this@launch,
                                map,
                                manager,
                                clusterItemUpdateAnimation,
                                updatedRenderer,
                                updatedContent,
                                updatedClusterItemContent
                            )
                        } else {
                            DefaultClusterRenderer(context, map, manager)
                        }
                    manager.renderer = renderer
                }
        }
        // Written right after the renderer coroutine is started, so the manager may be published
        // before its first renderer is assigned.
        clusterManagerState.value = manager
    }
    return clusterManagerState.value
}

/**
 * Reattaches the map's click listeners on the main thread whenever the cluster manager
 * or the reattach handle changes.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
fun ResetMapListeners(
    clusterManager: ClusterManager<*>
) {
    val reattach = rememberReattachClickListenersHandle()
    // Restarts when either the manager or the handle changes, reattaching once per change.
    LaunchedEffect(clusterManager, reattach) {
        val handler = Handler(Looper.getMainLooper())
        // Posting defers the reattach until the work already queued on the main thread has run.
        handler.post { reattach() }
    }
}
