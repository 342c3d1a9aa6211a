/*
 * Yields the Picasso image loader built by BaseModule.providePicasso from six dependencies: a
 * Context, the event bus, ApiService, SystemPreferencesService, EventsWrapper and
 * MustApproveConsentsHelper. The factory stores one Provider per dependency and resolves all of
 * them only when get is called, then hands the results to the module. Nothing is cached here, so
 * each get resolves every provider again and asks the module for a new Picasso.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SystemPreferencesService> preferencesServiceProvider;

  private final Provider<EventsWrapper> eventsWrapperProvider;

  /**
   * Providers are stored in the same order as the module method's parameters, which get relies on
   * when passing them positionally.
   */
  private final Provider<MustApproveConsentsHelper> mustApproveConsentsHelperProvider;

  public BaseModule_ProvidePicassoFactory(BaseModule module, Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<EventsWrapper> eventsWrapperProvider,
      Provider<MustApproveConsentsHelper> mustApproveConsentsHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.eventsWrapperProvider = eventsWrapperProvider;
    this.mustApproveConsentsHelperProvider = mustApproveConsentsHelperProvider;
  }

  @Override
  public Picasso get() {
    // Java evaluates the arguments left to right, so on each call the providers are asked in field
    // order, context first and consents helper last. A provider that throws stops the rest from
    // being resolved.
    return providePicasso(module, contextProvider.get(), eventServiceProvider.get(),
        apiServiceProvider.get(), preferencesServiceProvider.get(), eventsWrapperProvider.get(), mustApproveConsentsHelperProvider.get());
  }

  public static BaseModule_ProvidePicassoFactory create(BaseModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<EventsWrapper> eventsWrapperProvider,
      Provider<MustApproveConsentsHelper> mustApproveConsentsHelperProvider) {
    return new BaseModule_ProvidePicassoFactory(module, contextProvider, eventServiceProvider,
        apiServiceProvider,
        preferencesServiceProvider,
        eventsWrapperProvider,
        mustApproveConsentsHelperProvider);
  }

  /**
   * A null Picasso from the module fails the not-null check with a NullPointerException.
   */
  public static Picasso providePicasso(BaseModule instance, Context context,
      MBassador<Event<?>> eventService, ApiService apiService,
      SystemPreferencesService preferencesService, EventsWrapper eventsWrapper, MustApproveConsentsHelper mustApproveConsentsHelper) {
    Picasso picasso = instance.providePicasso(context, eventService, apiService, preferencesService, eventsWrapper, mustApproveConsentsHelper);
    Preconditions.checkNotNullFromProvides(picasso);
    return picasso;
  }
}
