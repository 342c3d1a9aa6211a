/*
 * Declares the favorite sites as two StateFlows, one for the sites and one for their ids, plus
 * suspending calls to fetch, add and remove favorites.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.flow.StateFlow

/**
 * The driver's favorite sites, kept in step with the server.
 */
interface FavoriteSitesService {
    val favoriteSites: StateFlow<List<Site>>
    val favoriteSiteIds: StateFlow<List<Long>>
    /**
     * Fetching returns a NotNullResult, while adding and removing return a NetworkResult whose
     * data type allows null.
     */
    suspend fun getFavoriteSites(): NotNullResult<List<Site>>
    suspend fun addSiteToFavorites(site: Site): NetworkResult<Any?>
    suspend fun removeSiteFromFavorites(siteId: Long): NetworkResult<Any?>
}
