/*
 * Supplies a StateService to the Dagger graph from three dependencies: the event bus, an
 * ApiService and a ServiceProviderManager. The ServiceProviderManager is itself a provided
 * binding, such as the one ServiceModule_ProvideServiceProviderManagerFactory yields, so resolving
 * it may first build its own event-bus dependency. get() resolves all three providers and
 * delegates to ServiceModule.provideStateService; the constructor and create only store
 * references.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.StateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStateServiceFactory implements Factory<StateService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Held as a Provider, not an instance, so the manager is looked up only when get() runs.
   */
  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public ServiceModule_ProvideStateServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
  }

  @Override
  public StateService get() {
    // Arguments are evaluated left to right, so the bus is resolved before the API service and the
    // manager; the module is called again on every get().
    return provideStateService(module,
        eventServiceProvider.get(), apiServiceProvider.get(), serviceProviderManagerProvider.get());
  }

  public static ServiceModule_ProvideStateServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    return new ServiceModule_ProvideStateServiceFactory(
				        module, eventServiceProvider, apiServiceProvider, serviceProviderManagerProvider);
  }

  /** Proxies {@link ServiceModule#provideStateService(MBassador, ApiService, ServiceProviderManager)}. */
  public static StateService provideStateService(ServiceModule instance,
      MBassador<Event<?>> eventBus, ApiService apiService,
      ServiceProviderManager serviceProviderManager) {
    StateService stateService = instance.provideStateService(eventBus, apiService, serviceProviderManager);
    // A null from the module surfaces here as a NullPointerException, not later at the point of
    // use.
    Preconditions.checkNotNullFromProvides(stateService);
    return stateService;
  }
}
