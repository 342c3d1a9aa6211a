/*
 * Handles a tap on a map cluster in one of two ways, chosen by the type of the cluster's first
 * item. A ManySitesClusterItem is treated as a selectable item: its id goes to onItemClick, a
 * pin-click analytics event is logged, and the view model's current selection is updated. Any
 * other cluster moves the camera so that all of its members fit on screen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.android.driver.util.GoogleMapUtil
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.CameraPositionState

suspend fun onClusterClick(
    cluster: Cluster<AbstractClusterItem>,
    onItemClick: (Long) -> Unit,
    vm: SiteMapVM,
    cameraPositionState: CameraPositionState,
    context: Context
) {
    val clusterItems = cluster.items
    // The branch depends on the first item alone, and the remaining items are not inspected.
    if (clusterItems.first() is ManySitesClusterItem) {
        val id = clusterItems.first().id
        onItemClick(id)
        // When instance is null, logging is skipped but the selection is still updated.
        AnalyticsUtil.instance?.logMapSiteInteraction(DrAnalyticsItem.map_pin_click)
        vm.updateCurrentlySelectedItem(cluster.items.first().id)
    } else {
        // Build bounds that includes all points
        val boundsBuilder = LatLngBounds.Builder()
        for (item in cluster.items) {
            boundsBuilder.include(LatLng(item.position.latitude, item.position.longitude))
        }
        val bounds = boundsBuilder.build()

        // Create a camera update that fits all points
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, GoogleMapUtil.computeZoomPadding(context.resources))

        // Animate camera to new position
        cameraPositionState.animate(
            update = cameraUpdate,
            durationMs = Int.MAX_VALUE
        )
    }
}
