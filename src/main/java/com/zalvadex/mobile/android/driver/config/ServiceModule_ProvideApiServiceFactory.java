/*
 * Supplies an ApiService from ServiceModule, built from a Context, the event bus and a
 * MembersInjector for ApiService, each taken from its own provider. get() resolves all three and
 * passes them to the static helper, which calls the module method and rejects a null result.
 * Nothing is cached, so each get() call repeats the provider lookups and the module call.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * The injector is passed to the module method together with the other two values.
   */
  private final Provider<MembersInjector<ApiService>> membersInjectorProvider;

  public ServiceModule_ProvideApiServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<ApiService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public ApiService get() {
    // Java evaluates the arguments left to right, so the Context is fetched first, then the bus,
    // then the injector.
    return provideApiService(module, contextProvider.get(), eventServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideApiServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<ApiService>> membersInjectorProvider) {
    return new ServiceModule_ProvideApiServiceFactory(module, contextProvider, eventServiceProvider, membersInjectorProvider);
  }

  public static ApiService provideApiService(ServiceModule instance, Context context,
      MBassador<Event<?>> eventService, MembersInjector<ApiService> membersInjector) {
    ApiService service = instance.provideApiService(context, eventService, membersInjector);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
