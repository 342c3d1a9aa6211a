/*
 * Supplies an OldStationService to the Dagger graph from the event bus, an ApiService and a
 * MembersInjector for OldStationService. get() resolves all three providers and passes them to
 * ServiceModule.provideStationService. What the module does with the injector is decided there,
 * not in this factory. The returned service is null-checked before it leaves the factory.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStationServiceFactory implements Factory<OldStationService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Provides a MembersInjector typed to OldStationService, which the module method receives
   * alongside the bus and API service.
   */
  private final Provider<MembersInjector<OldStationService>> membersInjectorProvider;

  public ServiceModule_ProvideStationServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldStationService>> membersInjectorProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public OldStationService get() {
    // Resolves bus, API service and injector in that order on every call and delegates to the
    // module each time; no instance is remembered here.
    return provideStationService(module,
        eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideStationServiceFactory create(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldStationService>> membersInjectorProvider) {
    return new ServiceModule_ProvideStationServiceFactory(
				        module, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  /**
   * Proxies {@link ServiceModule#provideStationService(MBassador, ApiService, MembersInjector)}.
   */
  public static OldStationService provideStationService(
      ServiceModule instance,
      MBassador<Event<?>> eventBus,
      ApiService apiService,
      MembersInjector<OldStationService> membersInjector) {
    OldStationService stationService = instance.provideStationService(eventBus, apiService, membersInjector);
    // A null from the module becomes a NullPointerException here, so callers never receive a null
    // station service.
    Preconditions.checkNotNullFromProvides(stationService);
    return stationService;
  }
}
