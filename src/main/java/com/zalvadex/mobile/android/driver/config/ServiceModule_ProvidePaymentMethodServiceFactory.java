/*
 * Supplies a PaymentMethodService from ServiceModule, given a Context, an ApiService, the event
 * bus and a MembersInjector for the service. get() resolves the four providers on each call and
 * passes them, with the module, to the static providePaymentMethodService. That method calls the
 * module and rejects a null result. Here the ApiService comes before the event bus, the reverse of
 * the billing account factory, so the arguments follow this module method's own parameter order.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvidePaymentMethodServiceFactory implements Factory<PaymentMethodService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Passed to the module as its third argument, after the ApiService and before the injector.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<MembersInjector<PaymentMethodService>> membersInjectorProvider;

  public ServiceModule_ProvidePaymentMethodServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<PaymentMethodService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public PaymentMethodService get() {
    // Provider reads run left to right: context, ApiService, event bus, then injector. A failure
    // in one leaves the later ones unread.
    return providePaymentMethodService(module, contextProvider.get(), apiServiceProvider.get(), eventServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvidePaymentMethodServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<PaymentMethodService>> membersInjectorProvider) {
    return new ServiceModule_ProvidePaymentMethodServiceFactory(module, contextProvider, apiServiceProvider, eventServiceProvider, membersInjectorProvider);
  }

  public static PaymentMethodService providePaymentMethodService(ServiceModule instance,
      Context context, ApiService apiService, MBassador<Event<?>> eventService,
      MembersInjector<PaymentMethodService> membersInjector) {
    PaymentMethodService service = instance.providePaymentMethodService(context, apiService, eventService, membersInjector);
    // Throws NullPointerException if the module returned null, so get() never hands out null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
