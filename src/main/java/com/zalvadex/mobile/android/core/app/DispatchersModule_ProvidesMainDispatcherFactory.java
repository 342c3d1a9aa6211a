/*
 * Supplies the coroutine main dispatcher to Dagger. get() reads MainDispatcherLoader.dispatcher
 * after first touching the default dispatcher, and rejects null.
 */
package com.zalvadex.mobile.android.core.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DispatchersModule_ProvidesMainDispatcherFactory implements Factory {
  @Override
  public Object get() {
    // Ensures Dispatchers is initialized before the main dispatcher is read
    DefaultScheduler defaultDispatcher = (DefaultScheduler) Dispatchers.getDefault();
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    // Dagger's checkNotNullFromProvides throws NullPointerException if the loader's field is null,
    // instead of handing null on to whatever injects it.
    Preconditions.checkNotNullFromProvides(mainDispatcher);
    return mainDispatcher;
  }

  public abstract static class InstanceHolder {
    /**
     * The factory holds no fields, so this single instance, created when InstanceHolder is first
     * loaded, can be shared by all callers.
     */
    public static final DispatchersModule_ProvidesMainDispatcherFactory INSTANCE = new DispatchersModule_ProvidesMainDispatcherFactory();
  }
}
