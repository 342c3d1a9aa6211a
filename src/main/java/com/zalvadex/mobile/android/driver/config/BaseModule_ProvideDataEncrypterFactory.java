/*
 * Wraps BaseModule.provideDataEncrypter as a Dagger factory. get keeps no instance, so each call
 * asks the module again, and callers share one encrypter only if the module returns the same
 * object.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.DataEncrypter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideDataEncrypterFactory implements Factory<DataEncrypter> {
  private final BaseModule module;

  public BaseModule_ProvideDataEncrypterFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public DataEncrypter get() {
    return provideDataEncrypter(module);
  }

  public static BaseModule_ProvideDataEncrypterFactory create(BaseModule module) {
    return new BaseModule_ProvideDataEncrypterFactory(module);
  }

  /**
   * A null return fails here with a NullPointerException rather than reaching the injected class.
   */
  public static DataEncrypter provideDataEncrypter(BaseModule instance) {
    DataEncrypter encrypter = instance.provideDataEncrypter();
    Preconditions.checkNotNullFromProvides(encrypter);
    return encrypter;
  }
}
