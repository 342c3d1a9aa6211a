package com.zalvadex.mobile.android.driver.mvvm.feature.home.search

import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * Place search of the search screen, through the backend's place proxy.
 */
interface SearchService {
    suspend fun findPlaceDetails(placeId: String): NotNullResult<AbstractPlaceDto>
    suspend fun findPlacesByQuery(siteMapDataQueryInfo: SiteMapDataQueryInfo): NotNullResult<List<AbstractPlaceDto>>
}
