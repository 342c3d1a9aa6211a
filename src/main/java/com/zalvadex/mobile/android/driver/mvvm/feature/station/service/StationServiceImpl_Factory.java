/*
 * Dagger factory for StationServiceImpl. The six Providers are stored as given, and each get()
 * asks every one of them for a value and constructs a fresh StationServiceImpl, keeping no
 * instance itself. Whether the service or its dependencies are reused is decided by the Providers
 * and the component, not by this class.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service;

import android.content.Context;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.client.KotlinStationsApiService;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The constructor takes the app context first, as the component passes it; get() hands it to
 * StationServiceImpl last.
 */
public final class StationServiceImpl_Factory implements Factory<StationServiceImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<KotlinStationsApiService> stationsApiServiceProvider;

  public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<UserAccount> userAccountProvider;

  public final Provider<ApiService> apiServiceProvider;

  /**
   * Each Provider is stored but not resolved, so nothing is created until get() runs.
   */
  public StationServiceImpl_Factory(Provider<Context> contextProvider,
      Provider<KotlinStationsApiService> stationsApiServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<UserAccount> userAccountProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.stationsApiServiceProvider = stationsApiServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.userAccountProvider = userAccountProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StationServiceImpl get() {
    // Apart from the context, the arguments follow field order: stations API, driver preferences,
    // configuration, user account, then ApiService. Provider calls run left to right, so the
    // context's Provider is asked last.
    return new StationServiceImpl(stationsApiServiceProvider.get(), driverPreferencesServiceProvider.get(), configurationManagerProvider.get(), userAccountProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }
}
