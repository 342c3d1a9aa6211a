/*
 * Supplies a CustomerCarServiceOld by calling ServiceModule with the event bus, an ApiService and
 * an AuthenticationService. get() resolves the three providers on every call and forwards their
 * values, with the stored module, to the static provideOldCustomerCarService. That method
 * delegates to the module and refuses a null result. Nothing is cached, so repeated get() calls
 * each go to the module.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideOldCustomerCarServiceFactory implements Factory<CustomerCarServiceOld> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The third dependency, read last in get(); if an earlier provider throws, this one is never
   * read.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public ServiceModule_ProvideOldCustomerCarServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public CustomerCarServiceOld get() {
    return provideOldCustomerCarService(module, eventServiceProvider.get(), apiServiceProvider.get(), authenticationServiceProvider.get());
  }

  public static ServiceModule_ProvideOldCustomerCarServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    // Builds a factory holding these providers without resolving any of them; resolution waits
    // until get().
    return new ServiceModule_ProvideOldCustomerCarServiceFactory(module, eventServiceProvider, apiServiceProvider, authenticationServiceProvider);
  }

  public static CustomerCarServiceOld provideOldCustomerCarService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      AuthenticationService authenticationService) {
    CustomerCarServiceOld service = instance.provideOldCustomerCarService(eventService, apiService, authenticationService);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
