package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.client.StationChargeTransactionsApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService

class ChargeHistoryServiceImpl constructor(
    val authService: AuthenticationService,
    apiService: ApiService) : ChargeHistoryService {

    /**
     * The client is taken from apiService once, at construction, and kept for the lifetime of this
     * service.
     */
    val transactionsApi: StationChargeTransactionsApi = apiService.stationChargeTransactionsApi
}
