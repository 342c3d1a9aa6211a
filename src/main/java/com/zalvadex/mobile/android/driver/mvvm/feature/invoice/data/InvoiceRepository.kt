/*
 * Interface with no members; the view model casts it to InvoiceRepositoryImpl to fetch.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data

interface InvoiceRepository
