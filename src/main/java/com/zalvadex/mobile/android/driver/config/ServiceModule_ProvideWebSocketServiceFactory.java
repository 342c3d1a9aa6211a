/*
 * Supplies a WebSocketService to the Dagger graph from an Android Context, the event bus and a
 * MembersInjector for WebSocketService. The constructor and create only keep references; get()
 * resolves the three providers and delegates to ServiceModule.provideWebSocketService. The static
 * provideWebSocketService performs the call and the null check, so direct callers get the same
 * guarantee as the graph.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.WebSocketService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideWebSocketServiceFactory
    implements Factory<WebSocketService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Supplies the MembersInjector for WebSocketService that is handed through unchanged to the
   * module method.
   */
  private final Provider<MembersInjector<WebSocketService>> membersInjectorProvider;

  public ServiceModule_ProvideWebSocketServiceFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<WebSocketService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WebSocketService get() {
    // Context, bus and injector are resolved left to right, and the module is called again on
    // every get(); this class holds no built service.
    return provideWebSocketService(module,
        contextProvider.get(), eventServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideWebSocketServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<WebSocketService>> membersInjectorProvider) {
    return new ServiceModule_ProvideWebSocketServiceFactory(
				        module, contextProvider, eventServiceProvider, membersInjectorProvider);
  }

  /**
   * Proxies {@link ServiceModule#provideWebSocketService(Context, MBassador, MembersInjector)}.
   */
  public static WebSocketService provideWebSocketService(
      ServiceModule instance,
      Context context,
      MBassador<Event<?>> eventBus,
      MembersInjector<WebSocketService> membersInjector) {
    WebSocketService webSocketService = instance.provideWebSocketService(context, eventBus, membersInjector);
    // Converts a null return from the module into a NullPointerException rather than letting it
    // propagate.
    Preconditions.checkNotNullFromProvides(webSocketService);
    return webSocketService;
  }
}
