/*
 * Supplies a ServiceProviderManager to the Dagger graph. On each get() it resolves the event bus
 * and passes it to ServiceModule.provideServiceProviderManager. The event bus is the only
 * dependency, and it is resolved lazily, on get() and not at construction.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ServiceProviderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideServiceProviderManagerFactory
    implements Factory<ServiceProviderManager> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideServiceProviderManagerFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public ServiceProviderManager get() {
    return provideServiceProviderManager(module,
        eventServiceProvider.get());
  }

  public static ServiceModule_ProvideServiceProviderManagerFactory create(
      ServiceModule module, Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideServiceProviderManagerFactory(module, eventServiceProvider);
  }

  /** Proxies {@link ServiceModule#provideServiceProviderManager(MBassador)}. */
  public static ServiceProviderManager provideServiceProviderManager(
      ServiceModule instance, MBassador<Event<?>> eventBus) {
    // The module method receives only the bus, so any other state the manager needs must come from
    // the module itself.
    ServiceProviderManager serviceProviderManager = instance.provideServiceProviderManager(eventBus);
    // Fails fast with a NullPointerException when the module returns null rather than handing null
    // to consumers.
    Preconditions.checkNotNullFromProvides(serviceProviderManager);
    return serviceProviderManager;
  }
}
