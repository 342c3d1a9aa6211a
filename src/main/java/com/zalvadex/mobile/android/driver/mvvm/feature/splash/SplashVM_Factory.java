/*
 * Produces a SplashVM on each get() call, reading the authentication, initial loading, driver
 * preferences and location services from their providers and passing them to the constructor.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash;

import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashVM_Factory implements Factory<SplashVM> {
  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<InitialLoadingService> initialLoadingServiceProvider;

  public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public final Provider<LocationService> locationServiceProvider;

  /**
   * Only stores the four providers; none is queried here, so building the factory creates no
   * service.
   */
  public SplashVM_Factory(Provider<AuthenticationService> authenticationServiceProvider,
      Provider<InitialLoadingService> initialLoadingServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.initialLoadingServiceProvider = initialLoadingServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public SplashVM get() {
    // Each call constructs a new SplashVM and queries all four providers again in left-to-right
    // order, so two calls give two distinct view models.
    return new SplashVM(authenticationServiceProvider.get(), initialLoadingServiceProvider.get(), driverPreferencesServiceProvider.get(), locationServiceProvider.get());
  }
}
