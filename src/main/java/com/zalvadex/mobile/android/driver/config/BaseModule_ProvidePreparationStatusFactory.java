/*
 * Hands Dagger the AppInitializationStatus returned by BaseModule.providePreparationStatus, which
 * takes no dependencies.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.model.AppInitializationStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePreparationStatusFactory implements Factory<AppInitializationStatus> {
  private final BaseModule module;

  public BaseModule_ProvidePreparationStatusFactory(BaseModule module) {
    this.module = module;
  }

  /**
   * Each call delegates to the module again; whether callers share one status object depends on
   * what the module returns, and a null return throws a NullPointerException.
   */
  @Override
  public AppInitializationStatus get() {
    return providePreparationStatus(module);
  }

  public static BaseModule_ProvidePreparationStatusFactory create(BaseModule module) {
    return new BaseModule_ProvidePreparationStatusFactory(module);
  }

  public static AppInitializationStatus providePreparationStatus(BaseModule instance) {
    AppInitializationStatus status = instance.providePreparationStatus();
    Preconditions.checkNotNullFromProvides(status);
    return status;
  }
}
