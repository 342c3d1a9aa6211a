/*
 * Dagger factory that builds a new ActivationViewModel on each get(). It passes the value of each
 * of its seven providers in constructor order. The factory stores providers, not values, and reads
 * them only in get(), so building the factory resolves nothing. Whether two view models share a
 * dependency depends on how each provider is scoped.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.activation;

import android.content.Context;
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.OnlineStateProvider;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationViewModel_Factory implements Factory<ActivationViewModel> {
  public final Provider<ConfigurationManager> configManagerProvider;

  public final Provider<UserActivationRepository> repositoryProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<CustomerRegistrationService> customerRegistrationProvider;

  public final Provider<AuthenticationService> authenticationProvider;

  public final Provider<Context> contextProvider;

  public final Provider<OnlineStateProvider> onlineStateProviderProvider;

  /**
   * Arguments arrive in the order of the view model's constructor parameters. None is checked
   * here, so a null provider fails only when get() is called.
   */
  public ActivationViewModel_Factory(Provider<ConfigurationManager> configManagerProvider,
      Provider<UserActivationRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CustomerRegistrationService> customerRegistrationProvider,
      Provider<AuthenticationService> authenticationProvider,
      Provider<Context> contextProvider,
      Provider<OnlineStateProvider> onlineStateProviderProvider) {
    this.configManagerProvider = configManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.customerRegistrationProvider = customerRegistrationProvider;
    this.authenticationProvider = authenticationProvider;
    this.contextProvider = contextProvider;
    this.onlineStateProviderProvider = onlineStateProviderProvider;
  }

  @Override
  public ActivationViewModel get() {
    // Each call builds a separate instance; if any provider throws, get() throws and no view model
    // is made.
    return new ActivationViewModel(configManagerProvider.get(), repositoryProvider.get(), apiServiceProvider.get(), customerRegistrationProvider.get(), authenticationProvider.get(), contextProvider.get(), onlineStateProviderProvider.get());
  }
}
