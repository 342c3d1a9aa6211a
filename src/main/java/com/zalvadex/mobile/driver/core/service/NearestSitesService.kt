/*
 * Declares one suspending lookup that finds the sites matching a FindNearestSitesFilter and
 * returns them as a NotNullResult list of Site.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.libraries.model.api.nearest.FindNearestSitesFilter
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.site.Site

interface NearestSitesService {
    suspend fun getNearestSites(filter: FindNearestSitesFilter): NotNullResult<List<Site>>
}
