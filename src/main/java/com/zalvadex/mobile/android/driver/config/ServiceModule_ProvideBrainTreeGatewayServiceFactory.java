/*
 * Supplies a BrainTreeGatewayService from ServiceModule, built from a Context, an ApiService and a
 * MembersInjector for BrainTreeGatewayService, each taken from its own provider. get() resolves
 * all three and passes them to the static helper, which calls the module method and returns the
 * service only after a null check. Nothing is cached, so every get() call repeats the lookups and
 * the module call.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideBrainTreeGatewayServiceFactory implements Factory<BrainTreeGatewayService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The injector is handed to the module method together with the Context and the ApiService.
   */
  private final Provider<MembersInjector<BrainTreeGatewayService>> membersInjectorProvider;

  public ServiceModule_ProvideBrainTreeGatewayServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<BrainTreeGatewayService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public BrainTreeGatewayService get() {
    // Arguments are evaluated left to right: Context, then ApiService, then the injector.
    return provideBrainTreeGatewayService(module, contextProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideBrainTreeGatewayServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<BrainTreeGatewayService>> membersInjectorProvider) {
    return new ServiceModule_ProvideBrainTreeGatewayServiceFactory(module, contextProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static BrainTreeGatewayService provideBrainTreeGatewayService(ServiceModule instance,
      Context context, ApiService apiService,
      MembersInjector<BrainTreeGatewayService> membersInjector) {
    BrainTreeGatewayService service = instance.provideBrainTreeGatewayService(context, apiService, membersInjector);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
