/*
 * Produces a LocationService from BaseModule.provideLocationService, which needs a Context and the
 * event bus. Both come from providers that are resolved on every get, context first, then the bus.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.LocationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvideLocationServiceFactory implements Factory<LocationService> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  /**
   * Same bus type the event service factory supplies, so a bus from that factory can be wired in
   * here.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public BaseModule_ProvideLocationServiceFactory(BaseModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public LocationService get() {
    return provideLocationService(module, contextProvider.get(), eventServiceProvider.get());
  }

  public static BaseModule_ProvideLocationServiceFactory create(BaseModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new BaseModule_ProvideLocationServiceFactory(module, contextProvider, eventServiceProvider);
  }

  public static LocationService provideLocationService(BaseModule instance, Context context,
      MBassador<Event<?>> eventService) {
    // The raw MBassador cast drops the generic type argument when passing the bus to the module
    // method; a null service then fails the not-null check with a NullPointerException.
    LocationService service = instance.provideLocationService(context, (MBassador) eventService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
