/*
 * Builds a MustApproveConsentsHelper on demand for dependency injection, pairing an
 * application-context factory with three providers for configuration, display and user account.
 * Every get call asks each source for a value, then passes them to the helper's constructor in a
 * fixed order, so each call yields a new helper.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MustApproveConsentsHelper_Factory implements Factory<MustApproveConsentsHelper> {
  /**
   * Held as the concrete context factory type rather than a generic Provider; its get supplies the
   * Context that is the first constructor argument.
   */
  public final BaseModule_ProvideAppContextFactory appContextProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  public final dagger.internal.Provider<UserAccount> userAccountProvider;

  public MustApproveConsentsHelper_Factory(BaseModule_ProvideAppContextFactory appContextProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      dagger.internal.Provider<UserAccount> userAccountProvider) {
    this.appContextProvider = appContextProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.userAccountProvider = userAccountProvider;
  }

  @Override
  public final MustApproveConsentsHelper get() {
    // The context is fetched first; the other three providers are then queried in constructor
    // argument order.
    Context context = appContextProvider.get();
    return new MustApproveConsentsHelper(context, configurationManagerProvider.get(), applicationDisplayFactoryProvider.get(), userAccountProvider.get());
  }
}
