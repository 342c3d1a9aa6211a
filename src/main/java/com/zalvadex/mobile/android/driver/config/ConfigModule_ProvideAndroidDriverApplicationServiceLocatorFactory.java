/*
 * Adapts ConfigModule's application service locator method to Dagger's Factory interface. get()
 * passes the stored module to the static helper, which calls the module method and checks the
 * result for null before returning it, so injection sites never receive a null locator.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory implements Factory<AndroidDriverApplicationServiceLocator> {
  private final ConfigModule module;

  public ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public AndroidDriverApplicationServiceLocator get() {
    return provideAndroidDriverApplicationServiceLocator(module);
  }

  public static ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory create(
      ConfigModule module) {
    return new ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory(module);
  }

  public static AndroidDriverApplicationServiceLocator provideAndroidDriverApplicationServiceLocator(
      ConfigModule instance) {
    AndroidDriverApplicationServiceLocator locator = instance.provideAndroidDriverApplicationServiceLocator();
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(locator);
    return locator;
  }
}
