package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik;

import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TormeVikServiceImpl_Factory implements Factory {
  public final Provider<AuthenticationService> authenticationProvider;

  public final dagger.internal.Provider<TormeVikApi> tormeVikApiProvider;

  /**
   * The API provider is the first parameter here, but TormeVikServiceImpl takes
   * authentication first. Keep the two orders apart when editing.
   */
  public TormeVikServiceImpl_Factory(dagger.internal.Provider<TormeVikApi> tormeVikApiProvider,
      Provider<AuthenticationService> authenticationProvider) {
    this.authenticationProvider = authenticationProvider;
    this.tormeVikApiProvider = tormeVikApiProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new service from whatever both providers return at that moment.
    return new TormeVikServiceImpl(authenticationProvider.get(), tormeVikApiProvider.get());
  }
}
