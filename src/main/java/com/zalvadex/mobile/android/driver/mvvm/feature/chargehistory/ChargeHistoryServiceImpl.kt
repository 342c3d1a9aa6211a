/*
 * Sends the charge history query to the station charge transactions API. The arguments are copied
 * into a query object, the callback's progress hook fires, and the request is queued. A
 * FindCustomerChargeTransactionsHistoryCallback turns the API response into callback events.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.client.StationChargeTransactionsApi
import com.zalvadex.mobile.core.model.api.query.StationChargeTransactionQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import java.util.Date

class ChargeHistoryServiceImpl constructor(
    val authService: AuthenticationService,
    apiService: ApiService) : ChargeHistoryService {

    /**
     * Taken once from the ApiService at construction.
     */
    val transactionsApi: StationChargeTransactionsApi = apiService.stationChargeTransactionsApi

    override fun findCustomerChargeTransactionsHistory(
        callback: VMApiCallback<List<StationChargeTransactionGridListViewDto>>,
        fromDate: Date,
        toDate: Date,
        customerDetailId: Long?,
        reimbursementFilter: Boolean?
    ) {
        val queryInfo = StationChargeTransactionQueryInfo().apply {
            filterByStartedOnFrom = fromDate
            filterByStartedOnTo = toDate
            // A null customer id is passed through unchanged.
            filterByCustomerDetailId = customerDetailId
            // Unchecked, the chip filters nothing rather than asking for non-reimbursed charges.
            filterByReimbursement = reimbursementFilter?.takeIf { it }
        }
        // Called on every invocation, before the request is handed to enqueue.
        callback.onProgress()
        transactionsApi.enqueue(
            transactionsApi.stationChargeTransactionsApiService.findDriverChargeTransactionLogByView(queryInfo),
            FindCustomerChargeTransactionsHistoryCallback(callback)
        )
    }
}
