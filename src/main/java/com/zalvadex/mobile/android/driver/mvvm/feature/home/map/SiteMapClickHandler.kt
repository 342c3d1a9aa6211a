/*
 * Handles two kinds of map click in one class. Each public constructor fixes kind and stores
 * either a HomeChargerVM or a CameraPositionState in target. invoke casts its argument and target
 * to the types for that kind. It then launches openSiteClick or onClusterClick in the scope and
 * returns at once.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import android.content.Context
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.google.maps.android.clustering.Cluster
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind and target must agree, and only the two public constructors set them: kind 0 is paired with
 * a HomeChargerVM and kind 1 with a CameraPositionState.
 */
class SiteMapClickHandler private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    // HomeChargerVM for site clicks, CameraPositionState for cluster clicks
    private val target: Any,
    private val context: Context,
    private val viewModel: SiteMapVM,
    private val callback: (Long) -> Unit,
) : Function1<Any?, Any> {
    constructor(
        scope: CoroutineScope,
        homeCharger: HomeChargerVM,
        context: Context,
        viewModel: SiteMapVM,
        callback: (Long) -> Unit,
    ) : this(0, scope, homeCharger, context, viewModel, callback)

    /**
     * The parameters come in a different order from the site-click constructor, so callers must
     * use names or take care with positions.
     */
    constructor(
        scope: CoroutineScope,
        callback: (Long) -> Unit,
        viewModel: SiteMapVM,
        cameraPositionState: CameraPositionState,
        context: Context,
    ) : this(1, scope, cameraPositionState, context, viewModel, callback)

    override fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> { // site click
                // p must be a Site here; any other value, null included, throws ClassCastException
                // before anything is launched.
                val site = p as Site
                val homeCharger = target as HomeChargerVM
                scope.launch {
                    openSiteClick(
                        site,
                        homeCharger,
                        context,
                        viewModel,
                        callback
                    )
                }
                // Returned before the launched openSiteClick runs, so it tells nothing about that
                // work.
                Unit
            }
            // cluster click
            else -> {
                // Only the Cluster type is checked at run time; the item type is not, so a wrong
                // item type fails later, inside onClusterClick.
                @Suppress("UNCHECKED_CAST")
                val cluster = p as Cluster<AbstractClusterItem>
                val cameraPositionState = target as CameraPositionState
                scope.launch {
                    onClusterClick(
                        cluster = cluster,
                        onItemClick = callback,
                        vm = viewModel,
                        cameraPositionState = cameraPositionState,
                        context = context
                    )
                }
                // The cluster branch returns true at once, without waiting for onClusterClick.
                true
            }
        }
    }
}
