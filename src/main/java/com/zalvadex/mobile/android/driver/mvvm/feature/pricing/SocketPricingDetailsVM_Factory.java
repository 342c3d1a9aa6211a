/*
 * Dagger factory that creates a new SocketPricingDetailsVM on each get from a pricing details
 * service, an Android Context and a configuration manager.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.pricing;

import android.content.Context;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocketPricingDetailsVM_Factory implements Factory {
  public final Provider<PricingDetailsService> pricingDetailsServiceProvider;

  /**
   * Here the context arrives through a Dagger Provider of Context, not through
   * BaseModule_ProvideAppContextFactory as in the other view model factories.
   */
  public final Provider<Context> contextProvider;

  public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

  public SocketPricingDetailsVM_Factory(
      Provider<PricingDetailsService> pricingDetailsServiceProvider,
      Provider<Context> contextProvider,
      javax.inject.Provider<ConfigurationManager> configurationManagerProvider) {
    this.pricingDetailsServiceProvider = pricingDetailsServiceProvider;
    this.contextProvider = contextProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public final Object get() {
    // Order matches the constructor: pricing service, context, configuration.
    return new SocketPricingDetailsVM(pricingDetailsServiceProvider.get(), contextProvider.get(), configurationManagerProvider.get());
  }
}
