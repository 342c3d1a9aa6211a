/*
 * Adapts the site-opening flow to a plain (Site) -> Unit callback. Each call starts a coroutine in
 * the given scope and hands the site, together with the held view model, context, id callback and
 * nav controller, to MapBottomSheetOpenSite.open().
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import android.content.Context

import androidx.navigation.NavHostController

import com.zalvadex.mobile.libraries.model.app.site.Site

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenSiteHandler constructor(
    private val scope: CoroutineScope,
    private val viewModel: HomeChargerVM,
    private val context: Context,
    private val openSite: (Long) -> Unit,
    private val navController: NavHostController
) : (Site) -> Unit {
    override operator fun invoke(site: Site) {
        // invoke returns at once and open() runs inside the launched coroutine, so cancelling the
        // scope also stops any open still in progress.
        scope.launch {
            MapBottomSheetOpenSite(
                site,
                viewModel,
                context,
                openSite,
                navController
            ).open()
        }
    }
}
