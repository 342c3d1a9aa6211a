/*
 * Dagger factory that creates a new InvoiceRepositoryImpl on each get from the application context
 * and an InvoiceApi. InvoiceDetailsVM_Factory above uses it as its repository source.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.core.client.InvoiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceRepositoryImpl_Factory implements Factory {
  public final BaseModule_ProvideAppContextFactory appContextProvider;

  public final Provider<InvoiceApi> invoiceApiProvider;

  public InvoiceRepositoryImpl_Factory(BaseModule_ProvideAppContextFactory appContextProvider,
      Provider<InvoiceApi> invoiceApiProvider) {
    this.appContextProvider = appContextProvider;
    this.invoiceApiProvider = invoiceApiProvider;
  }

  @Override
  public final Object get() {
    // Context comes first and the API second, matching the constructor.
    return new InvoiceRepositoryImpl(appContextProvider.get(), invoiceApiProvider.get());
  }
}
