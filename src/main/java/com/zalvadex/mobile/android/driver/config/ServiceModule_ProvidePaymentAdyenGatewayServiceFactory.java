/*
 * Supplies an AdyenGatewayService from ServiceModule, given a Context, an ApiService and a
 * MembersInjector for the service. get() reads the three providers on each call and passes them,
 * with the module, to the static providePaymentAdyenGatewayService. That method calls the module's
 * method of the same name and throws when it returns null. The factory takes no event bus and
 * stores no built instance.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePaymentAdyenGatewayServiceFactory implements Factory<AdyenGatewayService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Forwarded to the module untouched; this class never calls injectMembers.
   */
  private final Provider<MembersInjector<AdyenGatewayService>> membersInjectorProvider;

  public ServiceModule_ProvidePaymentAdyenGatewayServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<AdyenGatewayService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public AdyenGatewayService get() {
    // Each call reads all three providers afresh, left to right, before the module is asked for a
    // service.
    return providePaymentAdyenGatewayService(module, contextProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvidePaymentAdyenGatewayServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<AdyenGatewayService>> membersInjectorProvider) {
    return new ServiceModule_ProvidePaymentAdyenGatewayServiceFactory(module, contextProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static AdyenGatewayService providePaymentAdyenGatewayService(ServiceModule instance,
      Context context, ApiService apiService,
      MembersInjector<AdyenGatewayService> membersInjector) {
    AdyenGatewayService service = instance.providePaymentAdyenGatewayService(context, apiService, membersInjector);
    // A null from the module surfaces here as a NullPointerException.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
