/*
 * Gives MainActivity an activity-scoped AndroidInjector subcomponent and an abstract method
 * exposing its Factory as AndroidInjector.Factory<?>.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindMainActivity {
  private ActivityBuilderModule_BindMainActivity() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * Empty body: the factory only inherits AndroidInjector.Factory's creation method for
     * MainActivity.
     */
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
