/*
 * Fetches one page of invoices and turns the response into a list of Invoice. The API call is
 * wrapped by safeNotNullApiCall. On success, mapNotNullResult passes the response to a
 * CallbackDispatcher built from this service and 5, and its output is cast to List<Invoice>.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.core.client.InvoiceApi
import com.zalvadex.mobile.libraries.model.api.invoice.InvoiceListRequestBody
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class InvoiceServiceImpl(val context: Context, private val invoiceApiService: InvoiceApi) :
    InvoiceService {

        override suspend fun fetchInvoiceList(
            page: Int,
            pageSize: Int
        ) = safeNotNullApiCall {
            invoiceApiService.filterInvoiceCostBreakdowns(
                pageNumber = page,
                pageSize = pageSize,
                emptyBody = InvoiceListRequestBody()
            )
        }.mapNotNullResult { CallbackDispatcher(this, 5).invoke(it) as List<Invoice> }
}
