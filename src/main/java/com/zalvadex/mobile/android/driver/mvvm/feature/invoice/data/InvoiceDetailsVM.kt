/*
 * Holds the detailed invoice screen state: a private MutableStateFlow starting at Loading is
 * exposed read-only as state, and fetchDetailedInvoice fills it from the repository.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data

import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InvoiceDetailsVM(val invoiceRepository: InvoiceRepository, val apiService: ApiService) : AbstractVM() {

  private val detailedInvoiceState: MutableStateFlow<DetailedInvoiceState> =
    MutableStateFlow(DetailedInvoiceState.Loading)
  val state: StateFlow<DetailedInvoiceState> = detailedInvoiceState.asStateFlow()


  /**
   * Sets Loading before launching, so observers see Loading during a refetch instead of the old
   * Data; the viewModelScope coroutine then maps the result to Error or Data.
   */
  fun fetchDetailedInvoice(invoiceId: Long) {
    detailedInvoiceState.value = DetailedInvoiceState.Loading
    viewModelScope.launch {
      // The cast requires the injected repository to be an InvoiceRepositoryImpl, otherwise it
      // throws ClassCastException.
      val state = (invoiceRepository as InvoiceRepositoryImpl).getDetailedInvoice(invoiceId)
      detailedInvoiceState.value = when (state) {
        is NotNullResult.Error -> DetailedInvoiceState.Error()
        is NotNullResult.Success -> DetailedInvoiceState.Data(state.data)
      }
    }
  }

}
