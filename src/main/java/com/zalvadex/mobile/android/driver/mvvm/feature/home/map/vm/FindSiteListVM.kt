/*
 * Keeps cached Site entries in step with the favorite-site IDs. A coroutine in the view model's
 * scope collects the ID set and recomputes favorite state over the cached entities. When anything
 * differs, it writes the updated sites back by ID and invalidates the current paging source so
 * paging restarts.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.computeFavoriteUpdate
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.InboundPagingService
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FindSiteListVM(
    inboundPagingService: InboundPagingService<Site, SiteMapDataQueryInfo>,
    preferencesService: DriverPreferencesService,
    favoriteService: FavoriteSitesService,
    configManager: ConfigurationManager,
    authService: AuthenticationService,
    val locationService: LocationService
) : AbstractFindSiteListVM<Site, SiteMapDataQueryInfo>(
    inboundPagingService,
    preferencesService,
    favoriteService
) {

    init {
        // collectLatest cancels work for an older ID set once a newer one arrives. The cast
        // requires favoriteService to be a FavoriteSitesServiceImpl; otherwise this coroutine
        // fails with ClassCastException.
        viewModelScope.launch {
            (favoriteService as FavoriteSitesServiceImpl).favoriteSiteIds.collectLatest { ids ->

                val result =
                    inboundPagingService.entitiesById.values.computeFavoriteUpdate(ids)

                // With no change reported, the cache and paging are left untouched.
                if (result.changed) {
                    // Apply changed favorites to the cached sites and invalidate the current paging source
                    inboundPagingService.entitiesById.putAll(result.updatedList.associateBy { it.id })
                    needsRefresh = false
                    // The ?. call skips invalidation while no paging source exists.
                    inboundPagingService.pagingSource?.invalidate()
                }
            }
        }
    }
}
