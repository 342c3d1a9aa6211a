/*
 * Declares form-encoded public calls for account activation: one resends the activation key for a
 * guid and one activates the account with a code.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestTimeout
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserActivationApi {
    @FormUrlEncoded
    @POST("public/resendActivationKeyByGuid")
    suspend fun resendActivationKeyByGuid(@Field("guid") guid: String): ControllerResponse<Any?>

    @RequestTimeout(90_000)
    @FormUrlEncoded
    @POST("public/activateCustomer")
    suspend fun activateCustomer(@Field("activationCode") activationCode: String): ControllerResponse<Any?>

}
