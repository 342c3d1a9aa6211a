/*
 * Exposes the MBassador event bus created by BaseModule.provideEventService as a Dagger factory of
 * MBassador<Event<?>>.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvideEventServiceFactory implements Factory<MBassador<Event<?>>> {
  private final BaseModule module;

  public BaseModule_ProvideEventServiceFactory(BaseModule module) {
    this.module = module;
  }

  /**
   * Holds no cached bus; each call returns whatever the module hands back, which must be non-null
   * or provideEventService throws a NullPointerException.
   */
  @Override
  public MBassador<Event<?>> get() {
    return provideEventService(module);
  }

  public static BaseModule_ProvideEventServiceFactory create(BaseModule module) {
    return new BaseModule_ProvideEventServiceFactory(module);
  }

  public static MBassador<Event<?>> provideEventService(BaseModule instance) {
    MBassador<Event<?>> eventService = instance.provideEventService();
    Preconditions.checkNotNullFromProvides(eventService);
    return eventService;
  }
}
