/*
 * Fetches anonymous billing plans by running the suspending API call inside safeNotNullApiCall,
 * which wraps the reply.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.KotlinBillingPlansApi
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class KotlinBillingPlansServiceImpl(
    private val billingPlansApi: KotlinBillingPlansApi
) : KotlinBillingPlansService {
    suspend fun findAnonymousBillingPlans() =
        safeNotNullApiCall { billingPlansApi.findAnonymousBillingPlans() }
}
