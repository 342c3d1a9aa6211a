/*
 * Supplies an OldCustomerDetailService by asking ServiceModule to build one from the event bus, an
 * ApiService and an AuthenticationService. get() resolves the three providers on every call and
 * forwards them, with the module, to the static provideCustomerDetailService. That method calls
 * the module and checks that it did not return null. No instance is kept here, so repeated get()
 * calls each reach the module.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCustomerDetailServiceFactory implements Factory<OldCustomerDetailService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * This factory takes no Context and no MembersInjector; the AuthenticationService is its third
   * dependency.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public ServiceModule_ProvideCustomerDetailServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public OldCustomerDetailService get() {
    return provideCustomerDetailService(module, eventServiceProvider.get(), apiServiceProvider.get(), authenticationServiceProvider.get());
  }

  public static ServiceModule_ProvideCustomerDetailServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new ServiceModule_ProvideCustomerDetailServiceFactory(module, eventServiceProvider, apiServiceProvider, authenticationServiceProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the service without a
   * factory or providers; the null check still applies.
   */
  public static OldCustomerDetailService provideCustomerDetailService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      AuthenticationService authenticationService) {
    OldCustomerDetailService service = instance.provideCustomerDetailService(eventService, apiService, authenticationService);
    // A null from the module ends here as a NullPointerException rather than reaching the caller
    // of get().
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
