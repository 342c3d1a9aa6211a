/*
 * Dagger factory that produces a new InvoiceDetailsVM on each get from an invoice repository and
 * an ApiService.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data;

import com.zalvadex.mobile.core.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceDetailsVM_Factory implements Factory {
  /**
   * Held as the concrete InvoiceRepositoryImpl_Factory, whose get returns Object, so get must cast
   * its result to InvoiceRepository.
   */
  public final InvoiceRepositoryImpl_Factory invoiceRepositoryProvider;

  public final Provider<ApiService> apiServiceProvider;

  public InvoiceDetailsVM_Factory(InvoiceRepositoryImpl_Factory invoiceRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.invoiceRepositoryProvider = invoiceRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public final Object get() {
    return new InvoiceDetailsVM((InvoiceRepository) invoiceRepositoryProvider.get(), apiServiceProvider.get());
  }
}
