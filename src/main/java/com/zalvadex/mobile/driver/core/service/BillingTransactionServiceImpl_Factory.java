/*
 * Dagger factory that builds a BillingTransactionServiceImpl from an ApiService provider.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingTransactionServiceImpl_Factory implements Factory<BillingTransactionServiceImpl> {
  public final Provider<ApiService> apiServiceProvider;

  public BillingTransactionServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BillingTransactionServiceImpl get() {
    // Builds a new service on each call, using whatever ApiService the provider returns at that
    // moment.
    return new BillingTransactionServiceImpl(apiServiceProvider.get());
  }
}
