/*
 * Keeps a local list of the user's favorite sites in step with the sites API and exposes it as
 * state flows. Every API call goes through safeApiCall or safeNotNullApiCall, and the cached list
 * changes only when that call returns Success, so a failed call leaves the last known list in
 * place. A login and each APPLICATION_RESUME event while logged in trigger a full refetch, and a
 * logout empties the list. Adds and removes then edit the cached list locally rather than
 * refetching.
 */
package com.zalvadex.mobile.driver.core.service

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.site.Site
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

@Singleton
internal class FavoriteSitesServiceImpl(
    private val eventService: MBassador<Any>,
    private val driverPreferencesService: DriverPreferencesService,
    val authenticationService: AuthenticationService,
    val configurationManager: ConfigurationManager,
    private val sitesApi: KotlinSitesApiService,
    val context: Context
) : FavoriteSitesService {

    /**
     * Background scope for the refetches started by the login listener and the resume handler, and
     * for keeping favoriteSiteIds collected.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Only successful API calls and logout write this list, and every write assigns a new list
     * instance so that StateFlow sees a changed value.
     */
    private val _favoriteSitesState = MutableStateFlow<List<Site>>(emptyList())
    override val favoriteSites: StateFlow<List<Site>> = _favoriteSitesState.asStateFlow()

    /**
     * SharingStarted.Eagerly starts collecting at construction, so the ids keep following the site
     * list even with no subscribers; the value starts as an empty list.
     */
    override val favoriteSiteIds: StateFlow<List<Long>> =
        _favoriteSitesState.map { sites -> sites.map { it.id } }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        // Registering with MBassador is what delivers ApplicationEvent instances to the @Handler
        // method below.
        eventService.subscribe(this)

        // Fetch favorites when the user logs in, clear when they log out
        authenticationService.userAccount.userChanges.subscribe { isAuthenticated ->
            if (isAuthenticated) {
                scope.launch { getFavoriteSites() }
            } else {
                _favoriteSitesState.value = emptyList()
            }
        }
    }

    override suspend fun getFavoriteSites(): NotNullResult<List<Site>> {
        val response = safeNotNullApiCall { sitesApi.getFavoriteSites() }.mapNotNullResult { apiModels ->
            CallbackDispatcher(this, 15).invoke(apiModels) as List<Site>
        }

        // Only a successful fetch replaces the whole cached list, and the same result is returned
        // to the caller either way.
        if (response is NotNullResult.Success) {
            _favoriteSitesState.value = response.data
        }
        return response
    }

    override suspend fun addSiteToFavorites(site: Site): NetworkResult<Any?> {
        val response = safeApiCall { sitesApi.addFavoriteSite(site.id) }

        if (response is NetworkResult.Success) {
            // When any favorite has home access level, the new site goes in second place: for
            // [Home, A], adding B gives [Home, B, A]. Otherwise it goes to the front.
            val homeSite = _favoriteSitesState.value.firstOrNull { it.isHomeAccessLevel() }
            val insertIndex = if (homeSite != null) 1 else 0

            _favoriteSitesState.value = _favoriteSitesState.value.toMutableList().apply {
                // The site is stored as a copy with isFavorite set, and nothing checks whether a
                // site with the same id is already in the list.
                add(insertIndex, site.copy(isFavorite = true))
            }
        }
        return response
    }

    override suspend fun removeSiteFromFavorites(siteId: Long): NetworkResult<Any?> {
        val response = safeApiCall { sitesApi.removeFavoriteSite(siteId) }

        if (response is NetworkResult.Success) {
            val siteToRemove = _favoriteSitesState.value.firstOrNull { it.id == siteId }
            _favoriteSitesState.value = _favoriteSitesState.value.toMutableList().apply {
                // If no cached site has this id, the new list equals the old one, so StateFlow
                // emits nothing.
                siteToRemove?.let { remove(it) }
            }
        }
        return response
    }

    /**
     * Runs on MBassador's delivery thread, so the fetch is launched on the IO scope instead of
     * running here.
     */
    @Handler
    fun onApplicationEvent(event: ApplicationEvent) {
        // Only refresh if the user is actually logged in
        if (event.type == ApplicationEventType.APPLICATION_RESUME &&
            authenticationService.userAccount.isLoggedIn
        ) {
            scope.launch {
                getFavoriteSites()
            }
        }
    }
}
