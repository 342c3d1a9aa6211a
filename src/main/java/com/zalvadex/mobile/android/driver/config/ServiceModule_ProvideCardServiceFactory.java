/*
 * Supplies a CardService from ServiceModule, built from the event bus, an ApiService and a
 * MembersInjector for CardService, each taken from its own provider. get() resolves all three and
 * passes them to the static helper, which calls the module method and rejects a null result. Each
 * get() call repeats the provider lookups and the module call, since this class keeps no instance.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CardService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCardServiceFactory implements Factory<CardService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The injector is passed to the module method along with the bus and the ApiService.
   */
  private final Provider<MembersInjector<CardService>> membersInjectorProvider;

  public ServiceModule_ProvideCardServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CardService>> membersInjectorProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public CardService get() {
    // The bus is fetched first, then the ApiService, then the injector, following Java's
    // left-to-right argument order.
    return provideCardService(module, eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideCardServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CardService>> membersInjectorProvider) {
    return new ServiceModule_ProvideCardServiceFactory(module, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static CardService provideCardService(ServiceModule instance, MBassador<Event<?>> eventService,
      ApiService apiService, MembersInjector<CardService> membersInjector) {
    CardService service = instance.provideCardService(eventService, apiService, membersInjector);
    // A null service from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
