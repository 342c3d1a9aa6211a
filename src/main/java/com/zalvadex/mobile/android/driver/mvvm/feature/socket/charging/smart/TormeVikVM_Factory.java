/*
 * Supplies TormeVikVM instances by pulling one value from each of five sources and passing them to
 * the constructor in a fixed order. Two sources are plain providers and three are concrete
 * factories, and the results of two of those factories are cast to the service interfaces the view
 * model takes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.TormeVikService;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.TormeVikServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl_Factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new TormeVikVM on every get() call. The smart-charging, vehicle and context
 * dependencies are typed as their concrete factories, not as Provider, so only a matching factory
 * can be passed in for them.
 */
public final class TormeVikVM_Factory implements Factory<TormeVikVM> {
  /**
   * Typed as Dagger's internal Provider, unlike the user account field, which uses
   * javax.inject.Provider.
   */
  public final Provider<ChargingSessionManager> sessionManagerProvider;

  public final TormeVikServiceImpl_Factory tormeVikServiceProvider;

  public final VehicleServiceImpl_Factory vehicleServiceProvider;

  public final BaseModule_ProvideAppContextFactory appContextProvider;

  public final javax.inject.Provider<UserAccount> userAccountProvider;

  public TormeVikVM_Factory(
      Provider<ChargingSessionManager> sessionManagerProvider,
      TormeVikServiceImpl_Factory tormeVikServiceProvider,
      VehicleServiceImpl_Factory vehicleServiceProvider, BaseModule_ProvideAppContextFactory appContextProvider,
      javax.inject.Provider<UserAccount> userAccountProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.tormeVikServiceProvider = tormeVikServiceProvider;
    this.vehicleServiceProvider = vehicleServiceProvider;
    this.appContextProvider = appContextProvider;
    this.userAccountProvider = userAccountProvider;
  }

  @Override
  public TormeVikVM get() {
    // Arguments are evaluated left to right, so the sources are called in field order; either cast
    // throws ClassCastException if its factory returns an object that does not implement the
    // expected service interface.
    return new TormeVikVM(sessionManagerProvider.get(), (TormeVikService) tormeVikServiceProvider.get(), (VehicleService) vehicleServiceProvider.get(), appContextProvider.get(), userAccountProvider.get());
  }
}
