package com.zalvadex.mobile.android.driver.mvvm.feature.home.recent

import android.content.Context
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
import java.math.BigDecimal

/**
 * Stores recent searches as landmarks and lists recently visited sites with their favorite flag.
 */
class RecentServiceImpl(
    private val api: KotlinLandmarksApiService,
    private val sitesApi: KotlinSitesApiService,
    private val configurationManager: ConfigurationManager,
    private val authenticationService: AuthenticationService,
    private val favoriteSitesService: FavoriteSitesService,
    private val context: Context
) : RecentService {

    /**
     * Saves a search result as a SEARCH landmark. Without a location, latitude, longitude and
     * bounds stay unset.
     */
    suspend fun addRecentSearch(result: SearchResult): NetworkResult<CustomerLandmarkDto> {
        val dto = CustomerLandmarkDto()
        result.location?.let {
            dto.latitude = BigDecimal.valueOf(it.latitude)
            dto.longitude = BigDecimal.valueOf(it.longitude)
            // Bounds are optional, so the four bound fields are copied only when they are present.
            if (result.location?.bounds != null) {
                dto.northEastLatBound = it.bounds!!.northEastLat
                dto.northEastLngBound = it.bounds!!.northEastLng
                dto.southWestLatBound = it.bounds!!.southWestLat
                dto.southWestLngBound = it.bounds!!.southWestLng
            }
        }
        dto.address = result.address
        // Description has no separate source and repeats the address.
        dto.description = result.address
        dto.landmarkLandmarkType = LandmarkType.SEARCH
        // The safe casts leave siteId null unless the place is a site, and stationId null unless
        // it is a station.
        dto.siteId = (result.placeDto as? SiteListDataPlaceDto)?.siteId
        dto.stationId = (result.placeDto as? StationPlaceDto)?.stationId

        return safeApiCall {
            api.saveCustomerLandmark(dto)
        }
    }

    /**
     * Each recent site is paired with a favorite flag looked up by its id while mapping.
     */
    suspend fun getRecentSiteList(): NotNullResult<List<com.zalvadex.mobile.android.driver.mvvm.feature.home.search.adapter.items.SiteListData>> {
        return safeNotNullApiCall {
            sitesApi.getRecentSites()
        }.mapNotNullResult { it.map { siteListData ->
            com.zalvadex.mobile.android.driver.mvvm.feature.home.search.adapter.items.SiteListData(
                siteListData = siteListData,
                favoriteItem = favoriteSitesService.isFavorite(siteListData.id)
            )
        } }
    }
}
