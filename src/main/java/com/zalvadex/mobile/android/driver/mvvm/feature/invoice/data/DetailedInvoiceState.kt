/*
 * UI states for a detailed invoice fetch: Loading, Error with no details, or Data carrying the
 * invoice.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data

import com.zalvadex.mobile.libraries.model.app.invoice.DetailedInvoice

sealed class DetailedInvoiceState {

  class Error : DetailedInvoiceState()
  data object Loading : DetailedInvoiceState()
  class Data(val detailedInvoice: DetailedInvoice) : DetailedInvoiceState()
}
