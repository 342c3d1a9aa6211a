/*
 * Supplies the Context from BaseModule.provideAppContext to Dagger, calling the module afresh on
 * each get and rejecting a null result.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideAppContextFactory implements Factory<Context> {
  private final BaseModule module;

  public BaseModule_ProvideAppContextFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static BaseModule_ProvideAppContextFactory create(BaseModule module) {
    return new BaseModule_ProvideAppContextFactory(module);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so callers
   * never receive a null Context.
   */
  public static Context provideAppContext(BaseModule instance) {
    Context context = instance.provideAppContext();
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
