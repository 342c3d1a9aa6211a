/*
 * Holds one composable that draws a map cluster as a count bubble covering all its items.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.Composable
import com.zalvadex.mobile.libraries.compose.ui.view.Cluster
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem

internal object MapScreenClusterLambda {
    /**
     * Selected when any item is a SiteClusterItem whose selected is exactly true. For example,
     * three items with one selected site give count 3, shown selected.
     */
    private val instance: @Composable (com.google.maps.android.clustering.Cluster<AbstractClusterItem>) -> Unit =
        { cluster ->
            Cluster(
                count = cluster.size,
                selected = cluster.items.any { it is SiteClusterItem && it.selected == true }
            )
        }

    fun getInstance() = instance
}
