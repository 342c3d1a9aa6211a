/*
 * Supplies a StatementService to the Dagger graph built from the event bus and an ApiService.
 * get() resolves both providers and hands them to ServiceModule.provideStatementService, whose
 * result must be non-null. The static provideStatementService lets callers that already hold the
 * bus and API service skip the providers.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.StatementService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStatementServiceFactory implements Factory<StatementService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideStatementServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StatementService get() {
    // Both dependencies are fetched fresh from their providers on each call; this factory caches
    // nothing.
    return provideStatementService(module,
        eventServiceProvider.get(), apiServiceProvider.get());
  }

  public static ServiceModule_ProvideStatementServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideStatementServiceFactory(
				        module, eventServiceProvider, apiServiceProvider);
  }

  /** Proxies {@link ServiceModule#provideStatementService(MBassador, ApiService)}. */
  public static StatementService provideStatementService(ServiceModule instance,
      MBassador<Event<?>> eventBus, ApiService apiService) {
    StatementService statementService = instance.provideStatementService(eventBus, apiService);
    // Rejects a null result with a NullPointerException, so every StatementService handed out is
    // non-null.
    Preconditions.checkNotNullFromProvides(statementService);
    return statementService;
  }
}
