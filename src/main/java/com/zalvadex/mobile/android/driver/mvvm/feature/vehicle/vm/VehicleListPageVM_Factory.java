/*
 * Produces VehicleListPageVM instances, each built from a vehicle service, configuration manager,
 * authentication service and application context obtained when get runs. The vehicle service comes
 * straight from VehicleServiceImpl_Factory, whose get always constructs a new VehicleServiceImpl.
 * As a result, each view model gets its own service object rather than a shared one.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl_Factory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleListPageVM_Factory implements Factory<VehicleListPageVM> {
  public final VehicleServiceImpl_Factory vehicleServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final BaseModule_ProvideAppContextFactory appContextProvider;

  public VehicleListPageVM_Factory(VehicleServiceImpl_Factory vehicleServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      BaseModule_ProvideAppContextFactory appContextProvider) {
    this.vehicleServiceProvider = vehicleServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * The service is built first, and that step requests a configuration manager and authentication
   * service inside the service factory. Both are then requested again here for the view model.
   * Whether the two requests return the same objects depends on the providers passed in.
   */
  @Override
  public VehicleListPageVM get() {
    VehicleService vehicleService = vehicleServiceProvider.get();
    ConfigurationManager configurationManager = configurationManagerProvider.get();
    AuthenticationService authenticationService = authenticationServiceProvider.get();
    Context appContext = appContextProvider.get();
    return new VehicleListPageVM(vehicleService, configurationManager, authenticationService, appContext);
  }
}
