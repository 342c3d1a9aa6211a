/*
 * Holds one composable that draws a single map marker by item type. Server and multi-site clusters
 * are drawn as a count bubble and single sites as a pin. Any other item type draws nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.Composable
import com.zalvadex.mobile.libraries.compose.ui.view.Cluster
import com.zalvadex.mobile.libraries.compose.ui.view.map.SiteMapPin
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem

internal object MapScreenClusterItemLambda {
    private val instance: @Composable (AbstractClusterItem) -> Unit = { item ->
        when (item) {
            is ServerClusterItem -> {
                Cluster(count = item.count)
            }

            is ManySitesClusterItem -> {
                // Counts as selected only when selected is exactly true, so null means unselected.
                Cluster(count = item.sites.size, selected = item.selected == true)
            }

            is SiteClusterItem -> {
                SiteMapPin(clusterItem = item)
            }

            else -> {}
        }
    }

    /**
     * Returns the same stored lambda on every call.
     */
    fun getInstance() = instance
}
