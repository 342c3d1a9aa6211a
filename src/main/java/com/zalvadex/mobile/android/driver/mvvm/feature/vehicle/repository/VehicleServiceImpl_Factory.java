/*
 * Creates a VehicleServiceImpl on each get call from a vehicle API, a configuration manager and an
 * authentication service, each fetched from its provider at call time. VehicleListPageVM_Factory
 * holds this factory by its concrete type, so its get feeds that view model directly.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository;

import com.zalvadex.mobile.core.client.VehicleApi;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VehicleServiceImpl_Factory implements Factory<VehicleServiceImpl> {
  public final Provider<VehicleApi> vehicleApiProvider;

  public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

  public final javax.inject.Provider<AuthenticationService> authenticationServiceProvider;

  public VehicleServiceImpl_Factory(Provider<VehicleApi> vehicleApiProvider,
      javax.inject.Provider<ConfigurationManager> configurationManagerProvider,
      javax.inject.Provider<AuthenticationService> authenticationServiceProvider) {
    this.vehicleApiProvider = vehicleApiProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  /**
   * Nothing is memoised, so every call returns a new service object built from whatever the three
   * providers return at that moment.
   */
  @Override
  public VehicleServiceImpl get() {
    VehicleApi vehicleApi = vehicleApiProvider.get();
    ConfigurationManager configurationManager = configurationManagerProvider.get();
    AuthenticationService authenticationService = authenticationServiceProvider.get();
    return new VehicleServiceImpl(vehicleApi, configurationManager, authenticationService);
  }
}
