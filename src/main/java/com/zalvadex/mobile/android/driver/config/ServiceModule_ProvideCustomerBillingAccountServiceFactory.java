/*
 * Supplies a CustomerBillingAccountService to the Dagger graph by handing four dependencies to
 * ServiceModule. get() pulls a Context, the MBassador event bus, an ApiService and a
 * MembersInjector from their providers. It passes them, with the stored module, to the static
 * provideCustomerBillingAccountService, which calls the module and rejects a null result. The
 * factory keeps no instance, so each get() call runs the module method again.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCustomerBillingAccountServiceFactory implements Factory<CustomerBillingAccountService> {
  /**
   * Module whose provideCustomerBillingAccountService builds the object; it is held so get() can
   * call it on each request.
   */
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Provider of a MembersInjector that is passed through to the module unchanged; this class never
   * calls injectMembers on it.
   */
  private final Provider<MembersInjector<CustomerBillingAccountService>> membersInjectorProvider;

  public ServiceModule_ProvideCustomerBillingAccountServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CustomerBillingAccountService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public CustomerBillingAccountService get() {
    // The providers are read here on each call, not when the factory is built. Java evaluates
    // arguments left to right, so an exception from contextProvider stops the later providers from
    // being read.
    return provideCustomerBillingAccountService(module, contextProvider.get(), eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideCustomerBillingAccountServiceFactory create(
      ServiceModule module, Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CustomerBillingAccountService>> membersInjectorProvider) {
    return new ServiceModule_ProvideCustomerBillingAccountServiceFactory(module, contextProvider, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static CustomerBillingAccountService provideCustomerBillingAccountService(
      ServiceModule instance, Context context, MBassador<Event<?>> eventService,
      ApiService apiService,
      MembersInjector<CustomerBillingAccountService> membersInjector) {
    CustomerBillingAccountService service = instance.provideCustomerBillingAccountService(context, eventService, apiService, membersInjector);
    // Throws NullPointerException if the module returned null, so callers of get() never receive
    // null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
