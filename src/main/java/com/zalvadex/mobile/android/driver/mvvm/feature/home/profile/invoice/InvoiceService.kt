package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

/**
 * Declares no members here. InvoiceListVM hands it to InvoicePagingSource.
 */
interface InvoiceService
