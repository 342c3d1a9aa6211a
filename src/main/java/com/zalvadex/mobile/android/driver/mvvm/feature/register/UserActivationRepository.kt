package com.zalvadex.mobile.android.driver.mvvm.feature.register

import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import javax.inject.Singleton

/**
 * Activates the customer who registered or tried to log in, and sends the activation key again.
 */
@Singleton
interface UserActivationRepository {
    suspend fun activateUser(activationKey: String): NetworkResult<Any?>

    suspend fun resendActivationKeyByGuid(): NetworkResult<Any?>
}
