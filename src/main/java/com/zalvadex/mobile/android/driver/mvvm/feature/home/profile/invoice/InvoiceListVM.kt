/*
 * Holds the two services the invoice list screen uses: invoicePages pages invoices through
 * InvoicePagingSource, and apiService supplies the base URL for PDF downloads.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice

import kotlinx.coroutines.flow.Flow

/**
 * pagingSourceFactory builds a fresh InvoicePagingSource whenever the pager needs a new source,
 * such as after invalidation.
 */
class InvoiceListVM(
    val invoiceService: InvoiceService,
    val apiService: ApiService,
) : ActivityVM() {

    /**
     * Invoices loaded 24 per page, cached in the view model scope.
     */
    val invoicePages: Flow<PagingData<Invoice>> = Pager(
        config = PagingConfig(
            pageSize = 24,
            initialLoadSize = 24,
            prefetchDistance = 24,
            enablePlaceholders = true,
        ),
        pagingSourceFactory = {
            InvoicePagingSource(invoiceService)
        }
    ).flow.cachedIn(viewModelScope)
}
