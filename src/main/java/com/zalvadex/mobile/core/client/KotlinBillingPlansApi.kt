package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto
import retrofit2.http.POST

internal interface KotlinBillingPlansApi{

    /**
     * Both the wrapper and its list are nullable, so either may be missing.
     */
    @RequestRetry
    @POST("public/findAnonymousBillingPlans")
    suspend fun findAnonymousBillingPlans(): ControllerResponse<List<BillingPlanDto>?>?
}
