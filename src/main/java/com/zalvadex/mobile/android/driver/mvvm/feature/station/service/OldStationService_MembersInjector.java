/*
 * Assigns the driver preferences service and configuration manager into an OldStationService
 * instance, pulling each from its provider every time injectMembers runs. The three providers are
 * fixed at construction. The display-factory provider is also invoked during injection, so any
 * side effects of resolving it still happen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OldStationService_MembersInjector implements MembersInjector<OldStationService> {
  public final Provider<DriverPreferencesService> driverPreferencesProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  public OldStationService_MembersInjector(
      Provider<DriverPreferencesService> driverPreferencesProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider) {
    this.driverPreferencesProvider = driverPreferencesProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
  }

  /**
   * Fields are written directly, so the instance must already exist. Calling this again replaces
   * both fields with fresh provider results.
   */
  @Override
  public void injectMembers(final OldStationService instance) {
    instance.preferencesService = driverPreferencesProvider.get();
    instance.configurationManager = configurationManagerProvider.get();
    // The display factory is resolved but not assigned to the service
    applicationDisplayFactoryProvider.get();
  }
}
