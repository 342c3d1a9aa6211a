/*
 * Supplies a DriverPreferencesService built by ServiceModule from a Context, the event bus and a
 * DataEncrypter. get() reads the three providers on each call and forwards them, with the module,
 * to the static provideDriverPreferencesService. That method calls the module and fails on a null
 * result. No MembersInjector is involved, so the module receives only these three values.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideDriverPreferencesServiceFactory implements Factory<DriverPreferencesService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Resolved at get() time together with the other providers, and handed to the module as its
   * third argument.
   */
  private final Provider<DataEncrypter> dataEncrypterProvider;

  public ServiceModule_ProvideDriverPreferencesServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.dataEncrypterProvider = dataEncrypterProvider;
  }

  @Override
  public DriverPreferencesService get() {
    // Each call reads all three providers afresh, in argument order, before the module builds the
    // service.
    return provideDriverPreferencesService(module, contextProvider.get(), eventServiceProvider.get(), dataEncrypterProvider.get());
  }

  public static ServiceModule_ProvideDriverPreferencesServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    return new ServiceModule_ProvideDriverPreferencesServiceFactory(module, contextProvider, eventServiceProvider, dataEncrypterProvider);
  }

  public static DriverPreferencesService provideDriverPreferencesService(ServiceModule instance,
      Context context, MBassador<Event<?>> eventService, DataEncrypter dataEncrypter) {
    DriverPreferencesService service = instance.provideDriverPreferencesService(context, eventService, dataEncrypter);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
