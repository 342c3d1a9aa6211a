/*
 * Implements the transaction statistics service over two API wrappers taken from ApiService. Each
 * method signals onProgress, builds the Retrofit call and enqueues it with a dedicated callback
 * class. That class later turns the response into onSuccess or onNetworkError followed by onStart.
 * Energy and pricing statistics use the station charge transactions API, while cost savings use
 * the billing API.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.client.BillingTransactionsApi
import com.zalvadex.mobile.core.client.StationChargeTransactionsApi
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.VMApiCallback
import java.math.BigDecimal

class ChargingTransactionServiceImpl(
    apiService: ApiService
) : ChargingTransactionService {
    /**
     * Nullable, unlike the station API; when it is null, calculateTransactionCostSavings does
     * nothing.
     */
    val billingTransactionsApi: BillingTransactionsApi? =
        apiService.billingTransactionsApi
    val stationChargeTransactionsApi: StationChargeTransactionsApi =
        apiService.stationChargeTransactionsApi

    override fun getTransactionEnergyStatistics(transactionId: Long?, callback: VMApiCallback<EnergyConsGraphData>) {
        // onProgress is called before enqueueing, so it precedes the result callbacks.
        callback.onProgress()
        stationChargeTransactionsApi.enqueue(
            stationChargeTransactionsApi.stationChargeTransactionsApiService.findEnergyStatistics(transactionId),
            EnergyStatisticsCallback(callback)
        )
    }

    override fun getTransactionEnergyPricingStatistics(transactionId: Long?, callback: VMApiCallback<EnergyPricingStatisticsDto>) {
        callback.onProgress()
        stationChargeTransactionsApi.enqueue(
            stationChargeTransactionsApi.stationChargeTransactionsApiService.findPricingStatistics(transactionId),
            EnergyPricingStatisticsCallback(callback)
        )
    }

    override fun calculateTransactionCostSavings(transactionId: Long?, callback: VMApiCallback<BigDecimal>) {
        // Returns before onProgress when the billing API is missing, so the callback gets no calls
        // at all for this request.
        val api = billingTransactionsApi ?: return
        callback.onProgress()
        api.enqueue(
            api.billingTransactionsApiService.calculateTransactionCostSavings(transactionId),
            CalculateTransactionCostSavingsCallback(callback)
        )
    }
}
