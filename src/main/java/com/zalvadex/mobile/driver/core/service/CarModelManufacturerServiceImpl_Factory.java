/*
 * Dagger factory that builds a CarModelManufacturerServiceImpl from an ApiService provider.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarModelManufacturerServiceImpl_Factory implements Factory<CarModelManufacturerServiceImpl> {
  public final Provider<ApiService> apiServiceProvider;

  public CarModelManufacturerServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CarModelManufacturerServiceImpl get() {
    // Creates a new instance on every call; the factory keeps no result between calls.
    return new CarModelManufacturerServiceImpl(apiServiceProvider.get());
  }
}
