/*
 * Supplies an OldReservationService to the Dagger graph by resolving an ApiService, an
 * AuthenticationService and an event bus from their providers and passing them to
 * ServiceModule.provideReservationService. The constructor and create only store the module and
 * providers, so nothing is resolved until get() runs. The static provideReservationService can
 * also be called directly with ready-made arguments and applies the same null check.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.OldReservationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideReservationServiceFactory implements Factory<OldReservationService> {
  /**
   * Module whose provideReservationService builds the result; it is stored here and not called
   * until get().
   */
  private final ServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideReservationServiceFactory(ServiceModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public OldReservationService get() {
    // Each call resolves the three providers in argument order (API, authentication, event bus)
    // and calls the module again, so this factory keeps no instance between calls; any reuse has
    // to come from the module or from whatever wraps this factory.
    return provideReservationService(module, apiServiceProvider.get(),
        authenticationServiceProvider.get(), eventServiceProvider.get());
  }

  public static ServiceModule_ProvideReservationServiceFactory create(ServiceModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideReservationServiceFactory(module, apiServiceProvider,
				                                    				authenticationServiceProvider, eventServiceProvider);
  }

  /** Proxies {@link ServiceModule#provideReservationService(ApiService, AuthenticationService, MBassador)}. */
  public static OldReservationService provideReservationService(ServiceModule instance,
      ApiService apiService, AuthenticationService authenticationService,
      MBassador<Event<?>> eventBus) {
    OldReservationService reservationService =
        instance.provideReservationService(apiService, authenticationService, eventBus);
    // Throws a NullPointerException if the module method returned null, so a null never reaches an
    // injection site.
    Preconditions.checkNotNullFromProvides(reservationService);
    return reservationService;
  }
}
