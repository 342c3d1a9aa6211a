package com.zalvadex.mobile.driver.core.service

import android.content.Context
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.libraries.model.api.nearest.FindNearestSitesFilter
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

/**
 * configurationManager, userAccount and context are held here but are not read by getNearestSites.
 */
class NearestSitesServiceImpl(
    sitesApiService: KotlinSitesApiService,
    configurationManager: ConfigurationManager,
    userAccount: UserAccount,
    context: Context,
) : NearestSitesService {
    private val sitesApi: KotlinSitesApiService = sitesApiService
    private val configurationManager = configurationManager
    private val userAccount = userAccount
    private val context = context

    /**
     * Suspending. The mapping lambda returns the sites unchanged, so the result carries the API
     * list as received.
     */
    suspend fun getNearestSites(filter: FindNearestSitesFilter) =
        mapNotNullResult(
            safeNotNullApiCall { sitesApi.findNearestSites(filter) }
        ) { sites -> sites }
}
