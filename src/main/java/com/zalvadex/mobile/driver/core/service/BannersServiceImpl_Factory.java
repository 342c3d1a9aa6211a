/*
 * Dagger factory that builds a BannersServiceImpl from two providers, the banners API client and
 * system preferences.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.BannersApiService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BannersServiceImpl_Factory implements Factory<BannersServiceImpl> {
  public final Provider<BannersApiService> bannersApiServiceProvider;

  /**
   * Uses the javax.inject Provider type, while the other field uses Dagger's internal Provider;
   * both supply instances through get().
   */
  public final javax.inject.Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  public BannersServiceImpl_Factory(Provider<BannersApiService> bannersApiServiceProvider, javax.inject.Provider<SystemPreferencesService> systemPreferencesServiceProvider) {
    this.bannersApiServiceProvider = bannersApiServiceProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
  }

  @Override
  public BannersServiceImpl get() {
    // Returns a new instance on every call and asks each provider for its dependency at that
    // moment, so no result is cached here.
    return new BannersServiceImpl(bannersApiServiceProvider.get(), systemPreferencesServiceProvider.get());
  }
}
