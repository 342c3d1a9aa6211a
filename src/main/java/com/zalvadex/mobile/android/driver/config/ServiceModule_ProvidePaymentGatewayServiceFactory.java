/*
 * Supplies a PaymentGatewayService built by ServiceModule from a Context and a
 * ConfigurationManager. get() reads both providers on each call and forwards them, with the
 * module, to the static providePaymentGatewayService. That method delegates to the module and
 * throws if the result is null. The factory takes neither the event bus nor an ApiService.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePaymentGatewayServiceFactory implements Factory<PaymentGatewayService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Read in get() after the Context provider and passed to the module as its second argument.
   */
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ServiceModule_ProvidePaymentGatewayServiceFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public PaymentGatewayService get() {
    return providePaymentGatewayService(module, contextProvider.get(), configurationManagerProvider.get());
  }

  public static ServiceModule_ProvidePaymentGatewayServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ServiceModule_ProvidePaymentGatewayServiceFactory(module, contextProvider, configurationManagerProvider);
  }

  public static PaymentGatewayService providePaymentGatewayService(ServiceModule instance,
      Context context, ConfigurationManager configurationManager) {
    PaymentGatewayService service = instance.providePaymentGatewayService(context, configurationManager);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
