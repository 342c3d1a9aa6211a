/*
 * Both suspend calls wrap their answers in result types: saving a search may return a nullable
 * landmark, while the recent site list is typed as never null.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.recent

import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.site.Site

/**
 * Recent searches and recently visited sites of the logged-in driver.
 */
interface RecentService {
    suspend fun addRecentSearch(result: SearchResult): NetworkResult<CustomerLandmarkDto?>
    suspend fun getRecentSiteList(): NotNullResult<List<Site>>
}
