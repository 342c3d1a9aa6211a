package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindVehiclePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity;

import java.util.Objects;

import dagger.android.AndroidInjector;

final class DaggerZalvadexApplication_ApplicationComponent$VehiclePageActivitySubcomponentFactory implements ActivityBuilderModule_BindVehiclePageActivity.VehiclePageActivitySubcomponent.Factory {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$VehiclePageActivitySubcomponentFactory (
      DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponentImpl
  ) {
    applicationComponent = applicationComponentImpl;
  }

  @Override
  public AndroidInjector create(Object vehiclePageActivity) {
    {
      // Rejects a null activity with NullPointerException and a wrong type with
      // ClassCastException. The activity itself is not kept, because the subcomponent needs only
      // the application component.
      Objects.requireNonNull((VehiclePageActivity) vehiclePageActivity);
    }

    return new DaggerZalvadexApplication_ApplicationComponent$VehiclePageActivitySubcomponentImpl(applicationComponent);
  }
}
