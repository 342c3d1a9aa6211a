/*
 * Adapts ConfigModule's system service locator method to Dagger's Factory interface. get() hands
 * the stored module to the static helper, which calls the module and returns its locator only
 * after a null check.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideAndroidSystemServiceLocatorFactory implements Factory<AndroidSystemServiceLocator> {
  private final ConfigModule module;

  public ConfigModule_ProvideAndroidSystemServiceLocatorFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public AndroidSystemServiceLocator get() {
    return provideAndroidSystemServiceLocator(module);
  }

  public static ConfigModule_ProvideAndroidSystemServiceLocatorFactory create(ConfigModule module) {
    return new ConfigModule_ProvideAndroidSystemServiceLocatorFactory(module);
  }

  public static AndroidSystemServiceLocator provideAndroidSystemServiceLocator(
      ConfigModule instance) {
    AndroidSystemServiceLocator locator = instance.provideAndroidSystemServiceLocator();
    // A null locator fails here with NullPointerException rather than at the injection site.
    Preconditions.checkNotNullFromProvides(locator);
    return locator;
  }
}
