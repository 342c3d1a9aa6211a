/*
 * Supplies a StripeGatewayService to the Dagger graph from an Android Context, an ApiService and a
 * MembersInjector for StripeGatewayService. Unlike the event-bus factories, it takes no MBassador
 * dependency. get() resolves the three providers and delegates to
 * ServiceModule.provideStripeGatewayService, then null-checks the result. The constructor and
 * create store references only.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideStripeGatewayServiceFactory
    implements Factory<StripeGatewayService> {
  private final ServiceModule module;

  /**
   * Supplies the Android Context the module receives; which Context is bound is decided elsewhere
   * in the graph.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MembersInjector<StripeGatewayService>> membersInjectorProvider;

  public ServiceModule_ProvideStripeGatewayServiceFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<StripeGatewayService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public StripeGatewayService get() {
    // Resolves context, API service and injector left to right and invokes the module on every
    // call, so this factory itself never reuses a gateway instance.
    return provideStripeGatewayService(module,
        contextProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideStripeGatewayServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<StripeGatewayService>> membersInjectorProvider) {
    return new ServiceModule_ProvideStripeGatewayServiceFactory(
				        module, contextProvider, apiServiceProvider, membersInjectorProvider);
  }

  /**
   * Proxies {@link ServiceModule#provideStripeGatewayService(Context, ApiService, MembersInjector)}.
   */
  public static StripeGatewayService provideStripeGatewayService(
      ServiceModule instance,
      Context context,
      ApiService apiService,
      MembersInjector<StripeGatewayService> membersInjector) {
    StripeGatewayService stripeGatewayService =
        instance.provideStripeGatewayService(context, apiService, membersInjector);
    // Throws a NullPointerException if the module yields null, so the gateway is never injected as
    // null.
    Preconditions.checkNotNullFromProvides(stripeGatewayService);
    return stripeGatewayService;
  }
}
