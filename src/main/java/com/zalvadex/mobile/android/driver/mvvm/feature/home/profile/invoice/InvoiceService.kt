/*
 * Declares the suspend call that fetches one page of invoices; the caller chooses the page number
 * and the page size.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * InvoiceListVM hands it to InvoicePagingSource.
 */
interface InvoiceService {
    suspend fun fetchInvoiceList(page: Int, pageSize: Int): NotNullResult<List<Invoice>>
}
