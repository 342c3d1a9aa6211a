/*
 * Supplies the coroutine IO dispatcher to Dagger. get() reads Dispatchers.getIO(), casts it to
 * DefaultIoScheduler, rejects null and returns it, and InstanceHolder keeps one shared factory
 * instance.
 */
package com.zalvadex.mobile.android.core.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class DispatchersModule_ProvidesIoDispatcherFactory implements Factory {
  @Override
  public Object get() {
    // The cast throws ClassCastException if the runtime's IO dispatcher is ever some other type.
    DefaultIoScheduler ioDispatcher = (DefaultIoScheduler) Dispatchers.getIO();
    Preconditions.checkNotNullFromProvides(ioDispatcher);
    return ioDispatcher;
  }

  public abstract static class InstanceHolder {
    public static final DispatchersModule_ProvidesIoDispatcherFactory INSTANCE = new DispatchersModule_ProvidesIoDispatcherFactory();
  }
}
