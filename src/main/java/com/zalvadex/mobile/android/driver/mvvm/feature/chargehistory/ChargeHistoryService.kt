/*
 * Declares an asynchronous lookup of charge transactions started within a date range, with
 * optional customer and reimbursement filters, answered through a VMApiCallback.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.util.Date

interface ChargeHistoryService {
    fun findCustomerChargeTransactionsHistory(
        callback: VMApiCallback<List<StationChargeTransactionGridListViewDto>>,
        fromDate: Date,
        toDate: Date,
        customerDetailId: Long?,
        reimbursementFilter: Boolean?
    )
}
