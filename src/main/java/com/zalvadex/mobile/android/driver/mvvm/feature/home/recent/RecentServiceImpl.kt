/*
 * Builds a landmark DTO from a search result, copying coordinates, optional viewport bounds, the
 * address and any site or station id, and saves it through the landmarks API. Recent sites come
 * from the sites API and are passed through CallbackDispatcher before being returned as a site
 * list. Both calls run inside the safe API-call wrappers, so network outcomes reach callers as
 * result objects.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.recent

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.core.client.KotlinLandmarksApiService
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.enums.LandmarkType
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.StationPlaceDto
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.site.Site
import java.math.BigDecimal

class RecentServiceImpl(
    private val api: KotlinLandmarksApiService,
    private val sitesApi: KotlinSitesApiService,
    val configurationManager: ConfigurationManager,
    val authenticationService: AuthenticationService,
    val favoriteSitesService: FavoriteSitesService,
    val context: Context
) : RecentService {

    /**
     * Location is optional: a search result without one yields a landmark with no coordinates or
     * bounds.
     */
    override suspend fun addRecentSearch(result: SearchResult): NetworkResult<CustomerLandmarkDto?> {
        val dto = CustomerLandmarkDto()
        result.location?.let {
            dto.latitude = BigDecimal.valueOf(it.latitude)
            dto.longitude = BigDecimal.valueOf(it.longitude)
            // The non-null check guards the four !! reads below, so the corner bounds are copied
            // only as a complete set and otherwise all four stay unset.
            if (result.location?.bounds != null) {
                dto.northEastLatBound = it.bounds!!.northEastLat
                dto.northEastLngBound = it.bounds!!.northEastLng
                dto.southWestLatBound = it.bounds!!.southWestLat
                dto.southWestLngBound = it.bounds!!.southWestLng
            }
        }
        dto.address = result.address
        // Description repeats the address, so both fields carry the same text.
        dto.description = result.address
        dto.landmarkLandmarkType = LandmarkType.SEARCH
        // A safe cast yields null unless placeDto is that type, so a place of neither kind leaves
        // both ids null.
        dto.siteId = (result.placeDto as? SiteListDataPlaceDto)?.siteId
        dto.stationId = (result.placeDto as? StationPlaceDto)?.stationId

        return safeApiCall {
            api.saveCustomerLandmark(dto)
        }
    }

    /**
     * Each recent site gets its favorite flag from the favorites while mapping (CallbackDispatcher).
     */
    override suspend fun getRecentSiteList(): NotNullResult<List<Site>> {
        return safeNotNullApiCall {
            sitesApi.getRecentSites()
        }.mapNotNullResult { CallbackDispatcher(this, 6).invoke(it) as List<Site> }
    }
}
