/*
 * Supplies a NetsGatewayService from ServiceModule, given a Context, an ApiService and a
 * MembersInjector for the service. get() resolves the three providers on each call and passes
 * them, with the module, to the static provideNetsGatewayService, which delegates to the module
 * and rejects null. This factory takes no event bus and keeps no built instance.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideNetsGatewayServiceFactory implements Factory<NetsGatewayService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Kept only to be handed to the module; no injection happens in this class.
   */
  private final Provider<MembersInjector<NetsGatewayService>> membersInjectorProvider;

  public ServiceModule_ProvideNetsGatewayServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<NetsGatewayService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public NetsGatewayService get() {
    return provideNetsGatewayService(module, contextProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideNetsGatewayServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<NetsGatewayService>> membersInjectorProvider) {
    // Same as the public constructor with the same arguments; the providers stay unresolved until
    // get().
    return new ServiceModule_ProvideNetsGatewayServiceFactory(module, contextProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static NetsGatewayService provideNetsGatewayService(ServiceModule instance,
      Context context, ApiService apiService,
      MembersInjector<NetsGatewayService> membersInjector) {
    NetsGatewayService service = instance.provideNetsGatewayService(context, apiService, membersInjector);
    // Fails with NullPointerException if the module gives back null, so get() never returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
