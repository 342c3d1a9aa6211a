package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.BillingTransactionsApi
import com.zalvadex.mobile.core.service.ApiService

class BillingTransactionServiceImpl(apiService: ApiService) : BillingTransactionService {
    /**
     * Read once from apiService when the object is constructed.
     */
    val billingTransactionsApi: BillingTransactionsApi = apiService.billingTransactionsApi
}
