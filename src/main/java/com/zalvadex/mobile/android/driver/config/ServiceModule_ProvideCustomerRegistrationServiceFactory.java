/*
 * Supplies a CustomerRegistrationService from five dependencies: a Context, the event bus, an
 * ApiService, a UserActivationRepository and a MembersInjector for the service. get() resolves
 * each provider in that order on every call. It passes the values, plus the stored ServiceModule,
 * to the static provideCustomerRegistrationService, which delegates to the module and rejects a
 * null result. Nothing is cached here, so each get() call reaches the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCustomerRegistrationServiceFactory implements Factory<CustomerRegistrationService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Read only inside get(), so the repository is looked up each time a service is requested rather
   * than once when the factory is built.
   */
  private final Provider<UserActivationRepository> userActivationRepositoryProvider;

  /**
   * Passed to the module as the last argument without being used here; the module method receives
   * the injector itself, not an injected instance.
   */
  private final Provider<MembersInjector<CustomerRegistrationService>> membersInjectorProvider;

  public ServiceModule_ProvideCustomerRegistrationServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserActivationRepository> userActivationRepositoryProvider,
      Provider<MembersInjector<CustomerRegistrationService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userActivationRepositoryProvider = userActivationRepositoryProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public CustomerRegistrationService get() {
    // Six arguments in the order the static method declares them. The providers are called left to
    // right, so an exception from one leaves the later providers unread.
    return provideCustomerRegistrationService(module, contextProvider.get(), eventServiceProvider.get(), apiServiceProvider.get(), userActivationRepositoryProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideCustomerRegistrationServiceFactory create(
      ServiceModule module, Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserActivationRepository> userActivationRepositoryProvider,
      Provider<MembersInjector<CustomerRegistrationService>> membersInjectorProvider) {
    // Equivalent to calling the constructor with the same module and five providers; no provider
    // is resolved until get() runs.
    return new ServiceModule_ProvideCustomerRegistrationServiceFactory(module, contextProvider, eventServiceProvider, apiServiceProvider, userActivationRepositoryProvider, membersInjectorProvider);
  }

  public static CustomerRegistrationService provideCustomerRegistrationService(
      ServiceModule instance, Context context, MBassador<Event<?>> eventService,
      ApiService apiService, UserActivationRepository userActivationRepo,
      MembersInjector<CustomerRegistrationService> membersInjector) {
    CustomerRegistrationService service = instance.provideCustomerRegistrationService(context, eventService, apiService, userActivationRepo, membersInjector);
    // The service must be non-null: a null return from the module throws NullPointerException
    // here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
