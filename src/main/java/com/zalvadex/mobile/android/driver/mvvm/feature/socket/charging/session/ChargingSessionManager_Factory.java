package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository.SocketRepository;
import com.zalvadex.mobile.core.service.OnlineStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates a new ChargingSessionManager on every get() call; the component keeps it as a singleton.
 */
public final class ChargingSessionManager_Factory implements Factory<ChargingSessionManager> {
  public final Provider<SocketRepository> socketRepositoryProvider;

  public final Provider<UserAccount> userAccountProvider;

  public final Provider<OnlineStateProvider> onlineStateProvider;

  public final Provider<EventsWrapper> eventsWrapperProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChargingSessionManager_Factory(Provider<SocketRepository> socketRepositoryProvider,
      Provider<UserAccount> userAccountProvider, Provider<OnlineStateProvider> onlineStateProvider,
      Provider<EventsWrapper> eventsWrapperProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.socketRepositoryProvider = socketRepositoryProvider;
    this.userAccountProvider = userAccountProvider;
    this.onlineStateProvider = onlineStateProvider;
    this.eventsWrapperProvider = eventsWrapperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChargingSessionManager get() {
    return new ChargingSessionManager(socketRepositoryProvider.get(), userAccountProvider.get(), onlineStateProvider.get(), eventsWrapperProvider.get(), dispatcherProvider.get());
  }
}
