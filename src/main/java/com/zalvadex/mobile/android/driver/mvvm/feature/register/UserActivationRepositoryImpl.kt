/*
 * Forwards activation and resend requests to the activation API, each wrapped in safeApiCall so
 * callers receive a NetworkResult. The resend call reads guid, which must be set beforehand; if it
 * is still null, an empty string is sent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.register

import com.zalvadex.mobile.core.client.UserActivationApi
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall

class UserActivationRepositoryImpl(private val activationApi: UserActivationApi) :
    UserActivationRepository {

    /**
     * These are plain mutable fields set from outside. Here only guid (read by the resend call)
     * and phoneNumber (read by activationSource) are used.
     */
    var guid: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    var password: String? = null
    var userPassword: String? = null

    /** Where the activation code was sent: the customer's mobile phone. */
    val activationSource: String?
        get() = phoneNumber

    override suspend fun activateUser(activationKey: String): NetworkResult<Any?> =
        safeApiCall {
            activationApi.activateCustomer(
                activationCode = activationKey
            )
        }

    override suspend fun resendActivationKeyByGuid(): NetworkResult<Any?> =
        safeApiCall { activationApi.resendActivationKeyByGuid(guid = guid ?: "") }

}
