/*
 * Supplies a CarModelManufacturerServiceOld by asking ServiceModule to build it from the event bus
 * and an ApiService. get() resolves both providers on each call and forwards them, with the
 * module, to the static provideOldCarModelManufacturerService. That method calls the module and
 * throws on a null result. The factory caches nothing, so each get() call reaches the module
 * again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideOldCarModelManufacturerServiceFactory implements Factory<CarModelManufacturerServiceOld> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Read after the event bus provider inside get(), following the argument order.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideOldCarModelManufacturerServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CarModelManufacturerServiceOld get() {
    return provideOldCarModelManufacturerService(module, eventServiceProvider.get(), apiServiceProvider.get());
  }

  public static ServiceModule_ProvideOldCarModelManufacturerServiceFactory create(
      ServiceModule module, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideOldCarModelManufacturerServiceFactory(module, eventServiceProvider, apiServiceProvider);
  }

  /**
   * Can be called directly with ready values, skipping the providers; the null check still runs.
   */
  public static CarModelManufacturerServiceOld provideOldCarModelManufacturerService(
      ServiceModule instance, MBassador<Event<?>> eventService, ApiService apiService) {
    CarModelManufacturerServiceOld service = instance.provideOldCarModelManufacturerService(eventService, apiService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
