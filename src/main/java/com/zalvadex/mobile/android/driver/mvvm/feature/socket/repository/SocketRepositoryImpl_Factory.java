/*
 * Produces a SocketRepositoryImpl on each get() call by drawing the web socket service, user
 * account, anonymous session service and sockets API from their providers.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.client.KotlinSocketsApi;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketRepositoryImpl_Factory implements Factory<SocketRepositoryImpl> {
  public final Provider<WebSocketService> webSocketServiceProvider;

  public final Provider<UserAccount> userAccountProvider;

  public final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  public final Provider<KotlinSocketsApi> kotlinSocketsApiProvider;

  /**
   * The providers are stored as given; nothing is read from them until get() runs.
   */
  public SocketRepositoryImpl_Factory(Provider<WebSocketService> webSocketServiceProvider,
      Provider<UserAccount> userAccountProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<KotlinSocketsApi> kotlinSocketsApiProvider) {
    this.webSocketServiceProvider = webSocketServiceProvider;
    this.userAccountProvider = userAccountProvider;
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.kotlinSocketsApiProvider = kotlinSocketsApiProvider;
  }

  @Override
  public SocketRepositoryImpl get() {
    // A fresh repository is built per call, with every provider queried again in argument order,
    // so this factory holds no repository instance; any sharing of the dependencies depends on how
    // the providers are bound.
    return new SocketRepositoryImpl(webSocketServiceProvider.get(), userAccountProvider.get(), anonymousSessionServiceProvider.get(), kotlinSocketsApiProvider.get());
  }
}
