/*
 * Dagger factory that wires ProfileTormeVikVM from a TormeVik service, the application context and
 * a vehicle service. Each of the three comes from its own concrete generated factory field, not
 * from a Provider interface.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl_Factory;

import dagger.internal.Factory;

/**
 * Every get call builds a new ProfileTormeVikVM. Each of the three factories is asked again
 * on every call.
 */
public final class ProfileTormeVikVM_Factory implements Factory {
  public final TormeVikServiceImpl_Factory tormeVikServiceProvider;

  public final BaseModule_ProvideAppContextFactory appContextProvider;

  public final VehicleServiceImpl_Factory vehicleServiceProvider;

  public ProfileTormeVikVM_Factory(TormeVikServiceImpl_Factory tormeVikServiceProvider,
      BaseModule_ProvideAppContextFactory appContextProvider, VehicleServiceImpl_Factory vehicleServiceProvider) {
    this.tormeVikServiceProvider = tormeVikServiceProvider;
    this.appContextProvider = appContextProvider;
    this.vehicleServiceProvider = vehicleServiceProvider;
  }

  @Override
  public final Object get() {
    // The two service casts are needed because the concrete factories' get returns Object. A
    // factory yielding another type fails here with ClassCastException. Arguments follow the
    // constructor order: service, context, vehicle.
    return new ProfileTormeVikVM((TormeVikService) tormeVikServiceProvider.get(),
        appContextProvider.get(), (VehicleService) vehicleServiceProvider.get());
  }
}
