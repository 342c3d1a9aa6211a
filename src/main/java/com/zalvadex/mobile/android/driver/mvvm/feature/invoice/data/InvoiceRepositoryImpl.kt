/*
 * Fetches an invoice's cost breakdown from InvoiceApi and converts it into a DetailedInvoice,
 * wrapped in NotNullResult.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.core.client.InvoiceApi
import com.zalvadex.mobile.libraries.model.app.invoice.DetailedInvoice
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class InvoiceRepositoryImpl(val context: Context, val invoiceApi: InvoiceApi) : InvoiceRepository {

  /**
   * safeNotNullApiCall wraps the request; on success the DTO passes through a CallbackDispatcher
   * built with this repository, and the output is cast to DetailedInvoice.
   */
  suspend fun getDetailedInvoice(invoiceId: Long): NotNullResult<DetailedInvoice> {
    return safeNotNullApiCall {
      invoiceApi.getInvoiceCostBreakdown(invoiceId)
    }.mapNotNullResult { dto -> CallbackDispatcher(this, 9).invoke(dto) as DetailedInvoice }
  }
}
