/*
 * Supplies the composable content a map clustering view draws: one lambda for a group of clustered
 * items, sized by its item count, and one for a single item, chosen by its type.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import androidx.compose.runtime.Composable

import com.zalvadex.mobile.libraries.compose.ui.view.Cluster
import com.zalvadex.mobile.libraries.compose.ui.view.map.SiteMapPin
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem

/**
 * Selection comes only from SiteClusterItem entries, so a cluster holding only other item types is
 * never shown as selected.
 */
val clusterContent: @Composable (com.google.maps.android.clustering.Cluster<AbstractClusterItem>) -> Unit =
    { cluster ->
        val size = cluster.size
        // The cluster is shown as selected when it contains a selected site.
        val selected = cluster.items.any { it is SiteClusterItem && it.selected }
        Cluster(size, selected)
    }

val clusterItemContent: @Composable (AbstractClusterItem) -> Unit =
    { siteMapClusterItem ->
        when (siteMapClusterItem) {
            is ServerClusterItem -> {
                // Server items pass only their count and no selection flag.
                Cluster(siteMapClusterItem.count)
            }
            is ManySitesClusterItem -> {
                Cluster(siteMapClusterItem.sites.size, siteMapClusterItem.selected)
            }
            is SiteClusterItem -> {
                SiteMapPin(siteMapClusterItem)
            }
            else -> {
            }
        }
    }
