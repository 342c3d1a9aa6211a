package com.zalvadex.mobile.android.driver.mvvm.feature.home.recent;

import android.content.Context;
import com.zalvadex.mobile.core.client.KotlinLandmarksApiService;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The constructor takes the app context first, as the component passes it; get() hands it to
 * RecentServiceImpl last.
 */
public final class RecentServiceImpl_Factory implements Factory<RecentServiceImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<KotlinLandmarksApiService> apiProvider;

  public final Provider<KotlinSitesApiService> sitesApiProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<FavoriteSitesService> favoriteSitesServiceProvider;

  public RecentServiceImpl_Factory(Provider<Context> contextProvider,
      Provider<KotlinLandmarksApiService> apiProvider,
      Provider<KotlinSitesApiService> sitesApiProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<FavoriteSitesService> favoriteSitesServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.sitesApiProvider = sitesApiProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
  }

  @Override
  public RecentServiceImpl get() {
    return new RecentServiceImpl(apiProvider.get(), sitesApiProvider.get(), configurationManagerProvider.get(), authenticationServiceProvider.get(), favoriteSitesServiceProvider.get(), contextProvider.get());
  }
}
