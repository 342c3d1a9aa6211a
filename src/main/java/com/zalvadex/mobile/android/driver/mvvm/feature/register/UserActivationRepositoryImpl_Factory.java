/*
 * Dagger factory that builds a new UserActivationRepositoryImpl on each get around a
 * UserActivationApi.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.register;

import com.zalvadex.mobile.core.client.UserActivationApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserActivationRepositoryImpl_Factory implements Factory {
  public final Provider<UserActivationApi> userActivationApiProvider;

  public UserActivationRepositoryImpl_Factory(
      Provider<UserActivationApi> userActivationApiProvider) {
    this.userActivationApiProvider = userActivationApiProvider;
  }

  @Override
  public final Object get() {
    // Whatever the provider returns, null included, is passed unchecked to the constructor.
    return new UserActivationRepositoryImpl(userActivationApiProvider.get());
  }
}
