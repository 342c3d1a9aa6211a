/*
 * Creates a NetworkService through BaseModule.provideNetworkService from a Context and the event
 * bus type, pulling both from their providers in argument order each time get runs.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved only inside get, so constructing this factory never creates or touches the bus.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public BaseModule_ProvideNetworkServiceFactory(BaseModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public NetworkService get() {
    return provideNetworkService(module, contextProvider.get(), eventServiceProvider.get());
  }

  public static BaseModule_ProvideNetworkServiceFactory create(BaseModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new BaseModule_ProvideNetworkServiceFactory(module, contextProvider, eventServiceProvider);
  }

  /**
   * Static entry point that skips the providers. The bus is passed as a raw MBassador, and a null
   * result from the module throws a NullPointerException instead of being injected.
   */
  public static NetworkService provideNetworkService(BaseModule instance, Context context,
      MBassador<Event<?>> eventService) {
    NetworkService service = instance.provideNetworkService(context, (MBassador) eventService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
