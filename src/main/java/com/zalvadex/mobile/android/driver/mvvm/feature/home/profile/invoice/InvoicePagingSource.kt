package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * Loads the invoice list page by page (page numbers start at 0); a page shorter than asked for is
 * the last one.
 */
class InvoicePagingSource(private val invoiceService: InvoiceService) : PagingSource<Int, Invoice>() {

    override fun getRefreshKey(state: PagingState<Int, Invoice>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Invoice> {
        val page = params.key ?: 0
        return when (val result = invoiceService.fetchInvoiceList(page, params.loadSize)) {
            is NotNullResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (result.data.size < params.loadSize) null else page + 1,
            )
            is NotNullResult.Error -> LoadResult.Error(result.throwable ?: IllegalStateException(result.errorType?.name))
        }
    }
}
