/*
 * Loads the nearest sites by running the suspending sites API call inside safeNotNullApiCall. The
 * reply is then passed through mapNotNullResult, where a CallbackDispatcher built from this
 * service converts the returned list. The dispatcher's output is cast to List<Site>, so whatever
 * it returns must be a list for the result to hold.
 */
package com.zalvadex.mobile.driver.core.service

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.libraries.model.api.nearest.FindNearestSitesFilter
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.site.Site

/**
 * configurationManager, userAccount and context are read by the mapping in CallbackDispatcher.
 */
class NearestSitesServiceImpl(
    sitesApiService: KotlinSitesApiService,
    configurationManager: ConfigurationManager,
    userAccount: UserAccount,
    context: Context,
) : NearestSitesService {
    /**
     * Only the API is kept private. The other three constructor values are public properties so
     * that the dispatcher, which receives this service, can read them.
     */
    private val sitesApi: KotlinSitesApiService = sitesApiService
    val configurationManager = configurationManager
    val userAccount = userAccount
    val context = context

    /**
     * Suspending. CallbackDispatcher turns each listed site into a Site.
     */
    override suspend fun getNearestSites(filter: FindNearestSitesFilter): NotNullResult<List<Site>> =
        safeNotNullApiCall { sitesApi.findNearestSites(filter) }
            .mapNotNullResult { sites -> CallbackDispatcher(this, 16).invoke(sites) as List<Site> }
}
