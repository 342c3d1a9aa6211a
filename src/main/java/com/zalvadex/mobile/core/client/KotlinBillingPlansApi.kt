/*
 * Declares one bodiless POST, marked with @RequestRetry, to the public anonymous billing-plan
 * endpoint, which returns a list of BillingPlanDto.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto
import retrofit2.http.POST

interface KotlinBillingPlansApi{

    @RequestRetry
    @POST("public/findAnonymousBillingPlans")
    suspend fun findAnonymousBillingPlans(): ControllerResponse<List<BillingPlanDto>>
}
