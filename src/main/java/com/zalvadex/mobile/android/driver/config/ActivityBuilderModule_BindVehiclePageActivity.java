/*
 * Binds VehiclePageActivity to an ActivityScope AndroidInjector subcomponent and exposes that
 * subcomponent's Factory through an abstract method returning AndroidInjector.Factory<?>.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindVehiclePageActivity {
  /**
   * Private constructor; the class exists only to hold these declarations.
   */
  private ActivityBuilderModule_BindVehiclePageActivity() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VehiclePageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface VehiclePageActivitySubcomponent extends AndroidInjector<VehiclePageActivity> {
    interface Factory extends AndroidInjector.Factory<VehiclePageActivity> {}
  }
}
