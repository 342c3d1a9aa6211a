/*
 * Supplies a SystemPreferencesService to the Dagger graph from an Android Context, the event bus
 * and a DataEncrypter. get() resolves each provider and hands the values to
 * ServiceModule.provideSystemPreferencesService, whose result must be non-null. The DataEncrypter
 * is a separate binding, so its own dependencies are built when this factory's get() first
 * resolves it.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideSystemPreferencesServiceFactory
    implements Factory<SystemPreferencesService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Provider of the DataEncrypter passed to the module; it is resolved only inside get().
   */
  private final Provider<DataEncrypter> dataEncrypterProvider;

  public ServiceModule_ProvideSystemPreferencesServiceFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.dataEncrypterProvider = dataEncrypterProvider;
  }

  @Override
  public SystemPreferencesService get() {
    // Each call resolves context, bus and encrypter in that order and runs the module method
    // again; any sharing of one instance has to be arranged outside this factory.
    return provideSystemPreferencesService(module,
        contextProvider.get(), eventServiceProvider.get(), dataEncrypterProvider.get());
  }

  public static ServiceModule_ProvideSystemPreferencesServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    return new ServiceModule_ProvideSystemPreferencesServiceFactory(
				        module, contextProvider, eventServiceProvider, dataEncrypterProvider);
  }

  /**
   * Proxies {@link ServiceModule#provideSystemPreferencesService(Context, MBassador, DataEncrypter)}.
   */
  public static SystemPreferencesService provideSystemPreferencesService(
      ServiceModule instance,
      Context context,
      MBassador<Event<?>> eventBus,
      DataEncrypter dataEncrypter) {
    SystemPreferencesService systemPreferencesService =
        instance.provideSystemPreferencesService(context, eventBus, dataEncrypter);
    // A null result raises a NullPointerException immediately, so no consumer sees a null
    // preferences service.
    Preconditions.checkNotNullFromProvides(systemPreferencesService);
    return systemPreferencesService;
  }
}
