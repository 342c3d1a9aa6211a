/*
 * Supplies a BillingPlanService from ServiceModule, built from the event bus, an ApiService and a
 * CustomerBillingAccountService, each taken from its own provider. get() resolves all three and
 * passes them to the static helper, which calls the module method and rejects a null result.
 * Because the ApiService and billing account service come from providers, resolving this service
 * also resolves those dependencies on every get() call. Nothing is cached here.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideBillingPlanServiceFactory implements Factory<BillingPlanService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

  public ServiceModule_ProvideBillingPlanServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
  }

  @Override
  public BillingPlanService get() {
    // Arguments are evaluated left to right: bus, then ApiService, then the billing account
    // service.
    return provideBillingPlanService(module, eventServiceProvider.get(), apiServiceProvider.get(), customerBillingAccountServiceProvider.get());
  }

  public static ServiceModule_ProvideBillingPlanServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider) {
    return new ServiceModule_ProvideBillingPlanServiceFactory(module, eventServiceProvider, apiServiceProvider, customerBillingAccountServiceProvider);
  }

  public static BillingPlanService provideBillingPlanService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      CustomerBillingAccountService customerBillingAccountService) {
    BillingPlanService service = instance.provideBillingPlanService(eventService, apiService, customerBillingAccountService);
    // A null service from the module throws NullPointerException instead of reaching injection
    // sites.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
