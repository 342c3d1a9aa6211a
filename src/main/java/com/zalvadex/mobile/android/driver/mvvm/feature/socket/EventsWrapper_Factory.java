/*
 * Builds a new EventsWrapper on every get() call from the message bus supplied by its provider and
 * the IO coroutine dispatcher.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket;

import com.zalvadex.mobile.android.core.app.DispatchersModule_ProvidesIoDispatcherFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import net.engio.mbassy.bus.MBassador;

public final class EventsWrapper_Factory implements Factory<EventsWrapper> {
  public final Provider<MBassador<Object>> busProvider;

  public EventsWrapper_Factory(Provider<MBassador<Object>> busProvider,
      DispatchersModule_ProvidesIoDispatcherFactory dispatchersModule_ProvidesIoDispatcherFactory) {
    this.busProvider = busProvider;
  }

  @Override
  public EventsWrapper get() {
    // The provider is queried on each call; whether the same bus instance comes back depends on
    // how it is bound.
    MBassador<Object> bus = busProvider.get();
    // The IO scheduler is read from Dispatchers directly; the module factory is not consulted.
    CoroutineDispatcher ioScheduler = Dispatchers.getIO();
    // Throws NullPointerException before construction if the dispatcher is null, so EventsWrapper
    // never receives a null scheduler.
    Preconditions.checkNotNull(ioScheduler);
    return new EventsWrapper(bus, ioScheduler);
  }
}
