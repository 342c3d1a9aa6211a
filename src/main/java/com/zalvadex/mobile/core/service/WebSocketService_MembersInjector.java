/*
 * Fills the four injected fields of any WebSocketService subclass instance from their providers.
 * The instance is created elsewhere, since the base class is abstract, and injectMembers must run
 * before connect or disconnect use those services.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  public final Provider<SystemPreferencesService> preferencesServiceProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<TokenService> tokenServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public WebSocketService_MembersInjector(Provider<SystemPreferencesService> preferencesServiceProvider, Provider<ApiService> apiServiceProvider, Provider<TokenService> tokenServiceProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public final void injectMembers(WebSocketService instance) {
    // Every call queries each provider again, so whether instances are shared depends on how each
    // provider is scoped; fields are set in declaration order.
    instance.preferencesService = preferencesServiceProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.tokenService = tokenServiceProvider.get();
    instance.configurationManager = configurationManagerProvider.get();
  }
}
