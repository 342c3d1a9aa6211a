/*
 * Creates a VehiclePageVM on each get call from five dependencies: configuration manager,
 * authentication service, customer car service, car model manufacturer service and system
 * preferences service. All five come through javax.inject providers given to the constructor, and
 * each get queries every provider once before constructing. Unlike the vehicle list factory, it
 * takes no vehicle service or application context.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerCarService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehiclePageVM_Factory implements Factory<VehiclePageVM> {
  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<CustomerCarService> customerCarServiceProvider;

  public final Provider<CarModelManufacturerService> carModelManufacturerServiceProvider;

  public final Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  public VehiclePageVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<CustomerCarService> customerCarServiceProvider,
      Provider<CarModelManufacturerService> carModelManufacturerServiceProvider,
      Provider<SystemPreferencesService> systemPreferencesServiceProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.customerCarServiceProvider = customerCarServiceProvider;
    this.carModelManufacturerServiceProvider = carModelManufacturerServiceProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
  }

  /**
   * Providers are queried in constructor-parameter order. A failure in any of them stops
   * construction, so no partially built view model is returned.
   */
  @Override
  public VehiclePageVM get() {
    ConfigurationManager configurationManager = configurationManagerProvider.get();
    AuthenticationService authenticationService = authenticationServiceProvider.get();
    CustomerCarService customerCarService = customerCarServiceProvider.get();
    CarModelManufacturerService carModelManufacturerService = carModelManufacturerServiceProvider.get();
    SystemPreferencesService preferencesService = systemPreferencesServiceProvider.get();
    return new VehiclePageVM(configurationManager, authenticationService, customerCarService, carModelManufacturerService, preferencesService);
  }
}
