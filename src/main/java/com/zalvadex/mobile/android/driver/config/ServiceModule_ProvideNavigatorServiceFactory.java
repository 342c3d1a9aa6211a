/*
 * Supplies a NavigatorService by passing a Context, the event bus and a MembersInjector for
 * NavigatorService to ServiceModule. get() resolves those providers each time it is called and
 * hands them, with the module, to the static provideNavigatorService. That method calls the module
 * and throws if it gets null back. No instance is stored, so every get() call goes to the module.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.driver.service.NavigatorService;
import com.zalvadex.mobile.core.event.Event;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideNavigatorServiceFactory implements Factory<NavigatorService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Only forwarded to the module; this factory never applies the injector itself.
   */
  private final Provider<MembersInjector<NavigatorService>> membersInjectorProvider;

  public ServiceModule_ProvideNavigatorServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<NavigatorService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public NavigatorService get() {
    // Provider reads happen here in argument order: context, then event bus, then injector.
    return provideNavigatorService(module, contextProvider.get(), eventServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideNavigatorServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<NavigatorService>> membersInjectorProvider) {
    return new ServiceModule_ProvideNavigatorServiceFactory(module, contextProvider, eventServiceProvider, membersInjectorProvider);
  }

  public static NavigatorService provideNavigatorService(ServiceModule instance, Context context,
      MBassador<Event<?>> eventService,
      MembersInjector<NavigatorService> membersInjector) {
    NavigatorService service = instance.provideNavigatorService(context, eventService, membersInjector);
    // A null NavigatorService from the module becomes a NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
