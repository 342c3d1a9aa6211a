/*
 * Fetches places from the backend places API, either one place by id or a list matching a map
 * query, and converts each returned place into an AbstractPlaceDto. Each request runs in
 * safeNotNullApiCall, and the conversion is applied to the payload through mapNotNullResult.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search

import com.zalvadex.mobile.core.client.KotlinPlacesApi
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.convertToAbstractPlaceDto
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class SearchServiceImpl(
    private val placesApi: KotlinPlacesApi
) : SearchService {

    override suspend fun findPlaceDetails(
        placeId: String
    ): NotNullResult<AbstractPlaceDto> {
        return safeNotNullApiCall {
            placesApi.findPlaceDetails(
                placeId = placeId
            )
        }.mapNotNullResult {
            it.convertToAbstractPlaceDto()
        }
    }

    override suspend fun findPlacesByQuery(
        siteMapDataQueryInfo: SiteMapDataQueryInfo
    ): NotNullResult<List<AbstractPlaceDto>> {
        // Every element of the returned list is converted one by one, keeping the list's order and
        // size.
        return safeNotNullApiCall {
            placesApi.findPlacesByQuery(
                siteMapDataQueryInfo = siteMapDataQueryInfo
            )
        }.mapNotNullResult { it.map { place ->
            place.convertToAbstractPlaceDto()
        } }
    }
}
