package com.zalvadex.mobile.android.driver.mvvm.feature.home.search;

import android.content.Context;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.recent.RecentService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchVM_Factory implements Factory<SearchVM> {
  public final Provider<LocationService> locationServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public final Provider<AuthenticationService> authServiceProvider;

  public final Provider<SearchService> searchServiceProvider;

  public final Provider<RecentService> recentServiceProvider;

  public final Provider<Context> contextProvider;

  public SearchVM_Factory(Provider<LocationService> locationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RecentService> recentServiceProvider,
      Provider<Context> contextProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.recentServiceProvider = recentServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchVM get() {
    return new SearchVM(locationServiceProvider.get(), configurationManagerProvider.get(), driverPreferencesServiceProvider.get(), authServiceProvider.get(), searchServiceProvider.get(), recentServiceProvider.get(), contextProvider.get());
  }
}
