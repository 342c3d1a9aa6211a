/*
 * Supplies a StationChargeTransactionService to the Dagger graph from the event bus, an ApiService
 * and an AuthenticationService. The constructor and create only record the module and the three
 * providers. When the graph calls get(), each provider is resolved and the values go to
 * ServiceModule.provideStationChargeTransactionService, whose result is checked for null before it
 * is returned. The parameter order here (bus, API, authentication) differs from the reservation
 * factory's (API, authentication, bus), so the two cannot share argument lists.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStationChargeTransactionServiceFactory
    implements Factory<StationChargeTransactionService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Supplies the authentication dependency; like the other providers it is not touched until
   * get().
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public ServiceModule_ProvideStationChargeTransactionServiceFactory(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public StationChargeTransactionService get() {
    // Resolves the bus, then the API service, then the authentication service, and calls the
    // module anew each time, so repeated calls get whatever the module returns on each call.
    return provideStationChargeTransactionService(module,
        eventServiceProvider.get(), apiServiceProvider.get(), authenticationServiceProvider.get());
  }

  public static ServiceModule_ProvideStationChargeTransactionServiceFactory create(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new ServiceModule_ProvideStationChargeTransactionServiceFactory(
				        module, eventServiceProvider, apiServiceProvider, authenticationServiceProvider);
  }

  /**
   * Proxies {@link ServiceModule#provideStationChargeTransactionService(MBassador, ApiService, AuthenticationService)}.
   */
  public static StationChargeTransactionService provideStationChargeTransactionService(
      ServiceModule instance,
      MBassador<Event<?>> eventBus,
      ApiService apiService,
      AuthenticationService authenticationService) {
    StationChargeTransactionService stationChargeTransactionService =
        instance.provideStationChargeTransactionService(eventBus, apiService, authenticationService);
    // Throws a NullPointerException on a null result, which guarantees consumers a non-null
    // service.
    Preconditions.checkNotNullFromProvides(stationChargeTransactionService);
    return stationChargeTransactionService;
  }
}
