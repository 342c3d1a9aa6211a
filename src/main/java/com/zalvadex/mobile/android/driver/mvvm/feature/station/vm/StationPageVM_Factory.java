/*
 * Builds a new StationPageVM each time get is called, pulling one object from each of nine
 * dependency sources and passing them to the view model constructor. The station service and the
 * app context come from concrete factory types, StationServiceImpl_Factory and
 * BaseModule_ProvideAppContextFactory. The web socket service comes through Dagger's internal
 * Provider and the rest through javax.inject.Provider. Nothing is cached here, so whether two view
 * models share a dependency depends on each source.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationServiceImpl_Factory;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.OnlineStateProvider;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.engio.mbassy.bus.MBassador;

public final class StationPageVM_Factory implements Factory<StationPageVM> {
  /**
   * Its get result is typed as StationServiceImpl and is used as the StationService interface when
   * the view model is built.
   */
  public final StationServiceImpl_Factory stationServiceProvider;

  public final Provider<WebSocketService> webSocketServiceProvider;

  public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

  public final javax.inject.Provider<MBassador> messageBusProvider;

  public final javax.inject.Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  public final javax.inject.Provider<UserAccount> userAccountProvider;

  public final javax.inject.Provider<OnlineStateProvider> onlineStateProviderProvider;

  /**
   * Concrete factory whose get supplies the application Context handed to the view model.
   */
  public final BaseModule_ProvideAppContextFactory appContextProvider;

  public final javax.inject.Provider<LocationService> locationServiceProvider;

  public StationPageVM_Factory(StationServiceImpl_Factory stationServiceProvider,
      Provider<WebSocketService> webSocketServiceProvider,
      javax.inject.Provider<ConfigurationManager> configurationManagerProvider,
      javax.inject.Provider<MBassador> messageBusProvider,
      javax.inject.Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      javax.inject.Provider<UserAccount> userAccountProvider,
      javax.inject.Provider<OnlineStateProvider> onlineStateProviderProvider,
      BaseModule_ProvideAppContextFactory appContextProvider,
      javax.inject.Provider<LocationService> locationServiceProvider) {
    this.stationServiceProvider = stationServiceProvider;
    this.webSocketServiceProvider = webSocketServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.messageBusProvider = messageBusProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.userAccountProvider = userAccountProvider;
    this.onlineStateProviderProvider = onlineStateProviderProvider;
    this.appContextProvider = appContextProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Resolves every dependency before constructing, in the same order as the constructor
   * parameters. If any source throws, no view model is created. Two calls yield two distinct view
   * model objects.
   */
  @Override
  public StationPageVM get() {
    StationService stationService = stationServiceProvider.get();
    WebSocketService webSocketService = webSocketServiceProvider.get();
    ConfigurationManager configurationManager = configurationManagerProvider.get();
    MBassador messageBus = messageBusProvider.get();
    ApplicationDisplayFactory applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    UserAccount userAccount = userAccountProvider.get();
    OnlineStateProvider onlineStateProvider = onlineStateProviderProvider.get();
    Context appContext = appContextProvider.get();
    LocationService locationService = locationServiceProvider.get();
    return new StationPageVM(stationService, webSocketService, configurationManager, messageBus, applicationDisplayFactory, userAccount, onlineStateProvider, appContext, locationService);
  }
}
