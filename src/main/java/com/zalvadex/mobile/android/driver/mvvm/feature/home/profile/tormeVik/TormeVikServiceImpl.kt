/*
 * Connects charging-preference requests to TormeVikApi. Each method wraps its API call in
 * safeNotNullApiCall, turns a successful response into SmartSettings with toSmartSettings and
 * returns an error result unchanged. Fetching asks for the signed-in customer's settings by the id
 * from AuthenticationService, while saving sends the given SmartSettings as they are.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.toSmartSettings
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class TormeVikServiceImpl(
    private val authenticationService: AuthenticationService,
    private val tormeVikApi: TormeVikApi,
) : TormeVikService {

    override suspend fun getDefaultChargingPreferences(): NotNullResult<SmartSettings> {
        return safeNotNullApiCall {
            // If the account has no customer detail or id, the !! throws a NullPointerException.
            tormeVikApi.fetchSmartSettings(authenticationService.userAccount.customerDetail?.id!!)
        }.let {
            // The error keeps its own type, so only the success data needs mapping to the domain
            // model.
            when (it) {
                is NotNullResult.Error -> it
                is NotNullResult.Success -> NotNullResult.Success(it.data.toSmartSettings())
            }
        }
    }

    override suspend fun saveDefaultChargingPreferences(
        settings: SmartSettings,
    ): NotNullResult<SmartSettings> {
        return safeNotNullApiCall {
            tormeVikApi.saveSmartSettings(
                settings
            )
        }.let {
            when (it) {
                is NotNullResult.Error -> it
                is NotNullResult.Success -> NotNullResult.Success(it.data.toSmartSettings())
            }
        }
    }
}
