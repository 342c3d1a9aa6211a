/*
 * Dagger factory that builds a brand-new AuthenticationService on every get() call. It keeps one
 * provider for each of the seven constructor arguments and resolves all of them only when get()
 * runs. Because of that, each call may receive fresh or shared dependencies, depending on how each
 * provider is scoped.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import net.engio.mbassy.bus.MBassador;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The constructor takes the activation repository first, as the component passes it; get()
 * hands it to AuthenticationService last.
 */
public final class AuthenticationService_Factory implements Factory<AuthenticationService> {
  public final Provider<UserActivationRepository> userActivationRepositoryProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<MBassador> eventServiceProvider;

  public final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  public final Provider<SystemPreferencesService> preferencesServiceProvider;

  public final Provider<TokenService> tokenServiceProvider;

  public final Provider<UserAccount> userAccountProvider;

  /**
   * Only stores the providers; nothing is resolved at construction time.
   */
  public AuthenticationService_Factory(Provider<UserActivationRepository> userActivationRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MBassador> eventServiceProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<UserAccount> userAccountProvider) {
    this.userActivationRepositoryProvider = userActivationRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.userAccountProvider = userAccountProvider;
  }

  @Override
  public AuthenticationService get() {
    // Java evaluates arguments left to right, so the activation repository provider is called
    // last, after the six others.
    return new AuthenticationService(apiServiceProvider.get(), eventServiceProvider.get(), anonymousSessionServiceProvider.get(), preferencesServiceProvider.get(), tokenServiceProvider.get(), userAccountProvider.get(), userActivationRepositoryProvider.get());
  }
}
