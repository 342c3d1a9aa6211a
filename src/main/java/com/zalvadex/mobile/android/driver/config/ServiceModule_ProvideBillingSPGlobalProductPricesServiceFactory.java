/*
 * Supplies a BillingSPGlobalProductPricesService from ServiceModule, built with the event bus that
 * eventServiceProvider yields. Each get() call asks the provider for the bus and calls the module
 * method again, with no caching in this class. The static helper takes the bus directly and
 * applies the same null check, so callers that already hold a bus get an identical result.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory implements Factory<BillingSPGlobalProductPricesService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public BillingSPGlobalProductPricesService get() {
    return provideBillingSPGlobalProductPricesService(module, eventServiceProvider.get());
  }

  public static ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory create(
      ServiceModule module, Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory(module, eventServiceProvider);
  }

  public static BillingSPGlobalProductPricesService provideBillingSPGlobalProductPricesService(
      ServiceModule instance, MBassador<Event<?>> eventService) {
    BillingSPGlobalProductPricesService service = instance.provideBillingSPGlobalProductPricesService(eventService);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
