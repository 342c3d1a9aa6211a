/*
 * Supplies a ConfigurationManager from ServiceModule, built with the event bus that
 * eventServiceProvider yields. Each get() call fetches the bus and calls the module method again,
 * so this class keeps no instance of its own. The static helper takes the bus directly and applies
 * the same null check.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideConfigurationManagerFactory implements Factory<ConfigurationManager> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideConfigurationManagerFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public ConfigurationManager get() {
    // The bus is requested from its provider on every call.
    return provideConfigurationManager(module, eventServiceProvider.get());
  }

  public static ServiceModule_ProvideConfigurationManagerFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideConfigurationManagerFactory(module, eventServiceProvider);
  }

  public static ConfigurationManager provideConfigurationManager(ServiceModule instance,
      MBassador<Event<?>> eventService) {
    ConfigurationManager manager = instance.provideConfigurationManager(eventService);
    // Throws NullPointerException if the module returns a null manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
