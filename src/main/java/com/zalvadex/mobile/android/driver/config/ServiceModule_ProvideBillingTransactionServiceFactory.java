/*
 * Supplies the service behind provideBillingTransactionService, whose type is
 * OldBillingTransactionService, built from the event bus and an ApiService taken from their
 * providers. get() resolves both and hands them to the static helper, which calls the module
 * method and rejects a null result. Each call repeats the provider lookups and the module call,
 * since nothing is cached here.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideBillingTransactionServiceFactory implements Factory<OldBillingTransactionService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideBillingTransactionServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OldBillingTransactionService get() {
    // The bus is fetched before the ApiService because Java evaluates arguments left to right.
    return provideBillingTransactionService(module, eventServiceProvider.get(), apiServiceProvider.get());
  }

  public static ServiceModule_ProvideBillingTransactionServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideBillingTransactionServiceFactory(module, eventServiceProvider, apiServiceProvider);
  }

  public static OldBillingTransactionService provideBillingTransactionService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService) {
    OldBillingTransactionService service = instance.provideBillingTransactionService(eventService, apiService);
    // A null result from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
