/*
 * Builds ChargingSessionManager instances for Dagger. The constructor only stores the five
 * Providers, and each get() asks every Provider for one value and passes the results to the
 * ChargingSessionManager constructor. No instance is kept here, so each get() returns a new
 * manager; whether its dependencies are shared depends on how each Provider was scoped.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository.SocketRepository;
import com.zalvadex.mobile.core.service.OnlineStateProvider;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargingSessionManager_Factory implements Factory<ChargingSessionManager> {
  public final Provider<SocketRepository> sessionRepositoryProvider;

  public final Provider<UserAccount> userAccountProvider;

  public final Provider<OnlineStateProvider> onlineStateProviderProvider;

  public final Provider<EventsWrapper> eventsWrapperProvider;

  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public ChargingSessionManager_Factory(Provider<SocketRepository> sessionRepositoryProvider,
      Provider<UserAccount> userAccountProvider,
      Provider<OnlineStateProvider> onlineStateProviderProvider,
      Provider<EventsWrapper> eventsWrapperProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userAccountProvider = userAccountProvider;
    this.onlineStateProviderProvider = onlineStateProviderProvider;
    this.eventsWrapperProvider = eventsWrapperProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ChargingSessionManager get() {
    // Arguments are matched by position: the SocketRepository held in sessionRepositoryProvider
    // goes first and the CoroutineDispatcher goes last. Any reordering of ChargingSessionManager's
    // constructor parameters needs the same change here.
    return new ChargingSessionManager(sessionRepositoryProvider.get(), userAccountProvider.get(), onlineStateProviderProvider.get(), eventsWrapperProvider.get(), coroutineDispatcherProvider.get());
  }
}
