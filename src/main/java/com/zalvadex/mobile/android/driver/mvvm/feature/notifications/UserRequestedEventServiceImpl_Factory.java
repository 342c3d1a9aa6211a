/*
 * Dagger factory that builds a new UserRequestedEventServiceImpl on each get around a
 * UserRequestedEventsApi.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications;

import com.zalvadex.mobile.core.client.UserRequestedEventsApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserRequestedEventServiceImpl_Factory implements Factory {
  public final Provider<UserRequestedEventsApi> userRequestedEventsApiProvider;

  public UserRequestedEventServiceImpl_Factory(
      Provider<UserRequestedEventsApi> userRequestedEventsApiProvider) {
    this.userRequestedEventsApiProvider = userRequestedEventsApiProvider;
  }

  @Override
  public final Object get() {
    // The API is fetched again on every call, so the provider decides whether instances are
    // shared.
    return new UserRequestedEventServiceImpl(userRequestedEventsApiProvider.get());
  }
}
