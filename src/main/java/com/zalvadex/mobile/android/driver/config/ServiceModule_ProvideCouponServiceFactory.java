/*
 * Supplies a CouponService from ServiceModule, built with the ApiService that apiServiceProvider
 * yields. Each get() call fetches the ApiService and calls the module method again, with no
 * caching here. The static helper takes the ApiService directly and still rejects a null service.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideCouponServiceFactory implements Factory<CouponService> {
  private final ServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideCouponServiceFactory(ServiceModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CouponService get() {
    return provideCouponService(module, apiServiceProvider.get());
  }

  public static ServiceModule_ProvideCouponServiceFactory create(ServiceModule module,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideCouponServiceFactory(module, apiServiceProvider);
  }

  public static CouponService provideCouponService(ServiceModule instance, ApiService apiService) {
    CouponService service = instance.provideCouponService(apiService);
    // A null result from the module throws NullPointerException rather than being injected.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
