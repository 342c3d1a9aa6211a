/*
 * Supplies an AnonymousSessionService from ServiceModule, built with a Context taken from
 * contextProvider. Each get() call fetches the Context and calls the module method again, with no
 * caching here. The static helper takes the Context directly and still rejects a null service.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideAnonymousSessionServiceFactory implements Factory<AnonymousSessionService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideAnonymousSessionServiceFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnonymousSessionService get() {
    // The Context is fetched anew on every call.
    return provideAnonymousSessionService(module, contextProvider.get());
  }

  public static ServiceModule_ProvideAnonymousSessionServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideAnonymousSessionServiceFactory(module, contextProvider);
  }

  public static AnonymousSessionService provideAnonymousSessionService(ServiceModule instance,
      Context context) {
    AnonymousSessionService service = instance.provideAnonymousSessionService(context);
    // A null result from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
