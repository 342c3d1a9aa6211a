/*
 * Supplies an AnalyticsService from ServiceModule, built with the event bus another provider
 * yields. Each get() call asks eventServiceProvider for the bus and calls the module method again;
 * this class caches nothing. The static helper takes the bus directly and applies the same null
 * check.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideAnalyticsServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public AnalyticsService get() {
    // The bus provider is queried on every call, so the returned service gets whatever bus that
    // provider yields at that moment.
    return provideAnalyticsService(module, eventServiceProvider.get());
  }

  public static ServiceModule_ProvideAnalyticsServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideAnalyticsServiceFactory(module, eventServiceProvider);
  }

  public static AnalyticsService provideAnalyticsService(ServiceModule instance,
      MBassador<Event<?>> eventService) {
    AnalyticsService service = instance.provideAnalyticsService(eventService);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
