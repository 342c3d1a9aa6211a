/*
 * Supplies the home list with pages of sites and keeps loaded sites current when status refresh
 * messages arrive. Pages are fetched through pageApiCall, which the InboundPagingService base
 * calls, and each returned DTO is converted into a Site. Refresh messages reach handleMessage from
 * the event bus as soon as the service is constructed. That method re-fetches only the affected
 * site, replaces it in the shared entitiesById map and invalidates pagingSource so the list
 * reloads with the new entry.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service

import android.content.Context

import com.zalvadex.mobile.android.core.utils.resolveStationChargerStatusOrDefault
import com.zalvadex.mobile.android.core.utils.toSite
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.model.api.message.RefreshSiteMapDataDtoMessage
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.site.Site

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

class SiteInBoundsPagingService(
    private val kotlinSitesApiService: KotlinSitesApiService,
    val driverPreferencesService: DriverPreferencesService,
    private val serviceProviderManager: ServiceProviderManager,
    val eventBus: MBassador<Any>,
    val configurationManager: ConfigurationManager,
    val context: Context,
    locationService: LocationService,
    val favoriteService: FavoriteSitesService,
    val userAccount: UserAccount
) : InboundPagingService<Site, SiteMapDataQueryInfo>() {

    /**
     * Holds whichever refresh job handleMessage launched most recently, for any site.
     */
    var job: Job? = null

    /**
     * Keeps one refresh job per site id, so a newer message for the same site can cancel the older
     * fetch. An entry is overwritten by the next job for that site rather than removed when its
     * job finishes.
     */
    private val jobsBySiteId = ConcurrentHashMap<Long, Job>()

    init {
        eventBus.subscribe(this)
    }

    /**
     * A null DTO list becomes an empty page, and the current login state is passed into every
     * conversion.
     */
    override suspend fun pageApiCall(info: SiteMapDataQueryInfo): NetworkResult<List<Site>> =
        safeApiCall { kotlinSitesApiService.findSiteListDataBySiteIds(info) }
            .mapResult { dtos -> dtos.orEmpty().map { it.toSite(context, configurationManager, userAccount.isLoggedIn) } }

    @Handler
    fun handleMessage(statusSummaryDto: RefreshSiteMapDataDtoMessage) {
        // When the message carries no DTO or site id, -1 is used, and the lookup below then
        // returns early unless a site with that id is loaded.
        val siteId = statusSummaryDto.siteListDataDto?.siteId ?: -1L
        val site = entitiesById[siteId] ?: return
        val newStatus = resolveStationChargerStatusOrDefault(
            statusSummaryDto.siteListDataDto?.siteStatus,
            showThirdPartyStatus = configurationManager.isThirdPartyStationStatusShown(),
            isManaged = statusSummaryDto.siteListDataDto?.isManaged
        )
        // Skips the network call when the status resolved from the message equals the one already
        // held.
        if (site.siteStatus == newStatus) return
        // Uses the active quick filter's query when there is one, otherwise the saved driver
        // preferences, and narrows it to this single site.
        val queryInfo =
            quickFilter?.toQueryInfo(null)
                ?: SearchQueryFactory.buildSiteMapQuery(driverPreferencesService)
        queryInfo.filterBySiteIds = listOf(siteId)

        // Cancels any earlier in-flight refresh for this site so an older response cannot
        // overwrite a newer one.
        jobsBySiteId[siteId]?.cancel()
        // Each refresh runs in its own scope on the main dispatcher, so only the per-site cancel
        // above stops it.
        job = CoroutineScope(Dispatchers.Main + Job()).launch {
            val result = safeNotNullApiCall { kotlinSitesApiService.findSiteListDataBySiteIds(queryInfo) }
                .mapNotNullResult { dtos ->
                    dtos.map { it.toSite(context, configurationManager, userAccount.isLoggedIn) }
                }
            // On an error the result is dropped and the previously loaded site stays in place.
            when (result) {
                is NotNullResult.Error -> Unit

                is NotNullResult.Success -> {
                    // Checked after the network call so a job cancelled in the meantime discards
                    // its result.
                    if (!isActive) return@launch
                    // Only the first returned site is used. It replaces the entry only if that
                    // site is still loaded, since the list may have changed during the fetch.
                    result.data.takeIf { it.isNotEmpty() }?.let { sites ->
                        val updatedSite = sites.first()
                        // Update the site in map
                        if (entitiesById.containsKey(updatedSite.id)) {
                            entitiesById[updatedSite.id] = updatedSite
                            pagingSource?.invalidate()
                        }
                    }
                }
            }
        }.also { jobsBySiteId[siteId] = it }
    }
}
