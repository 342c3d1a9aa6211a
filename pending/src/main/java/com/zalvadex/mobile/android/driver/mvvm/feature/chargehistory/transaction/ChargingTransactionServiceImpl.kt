package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.client.BillingTransactionsApi
import com.zalvadex.mobile.core.client.StationChargeTransactionsApi
import com.zalvadex.mobile.core.service.ApiService

class ChargingTransactionServiceImpl(
    apiService: ApiService
) : ChargingTransactionService {
    /**
     * The billing API may be null, while the station charge transactions API is typed non-null.
     */
    val billingTransactionsApi: BillingTransactionsApi? =
        apiService.getBillingTransactionsApi()
    val stationChargeTransactionsApi: StationChargeTransactionsApi =
        apiService.getStationChargeTransactionsApi()

}
