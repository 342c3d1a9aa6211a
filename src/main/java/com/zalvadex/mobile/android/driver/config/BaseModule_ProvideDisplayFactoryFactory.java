/*
 * Builds an ApplicationDisplayFactory through BaseModule.provideDisplayFactory, feeding it a
 * Context taken from contextProvider at the moment get is called.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideDisplayFactoryFactory implements Factory<ApplicationDisplayFactory> {
  private final BaseModule module;

  /**
   * Held as a Provider rather than a Context, so the context is resolved once per get and not when
   * this factory is created.
   */
  private final Provider<Context> contextProvider;

  public BaseModule_ProvideDisplayFactoryFactory(BaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationDisplayFactory get() {
    return provideDisplayFactory(module, contextProvider.get());
  }

  public static BaseModule_ProvideDisplayFactoryFactory create(BaseModule module,
      Provider<Context> contextProvider) {
    return new BaseModule_ProvideDisplayFactoryFactory(module, contextProvider);
  }

  /**
   * Static form usable without a factory instance; the null check makes a null module result throw
   * a NullPointerException.
   */
  public static ApplicationDisplayFactory provideDisplayFactory(BaseModule instance,
      Context context) {
    ApplicationDisplayFactory factory = instance.provideDisplayFactory(context);
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
