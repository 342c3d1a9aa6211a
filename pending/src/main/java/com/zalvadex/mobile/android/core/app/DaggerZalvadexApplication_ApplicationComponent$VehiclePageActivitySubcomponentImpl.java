package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindVehiclePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

/**
 * Subcomponent that injects a VehiclePageActivity. It holds no state of its own, and every
 * dependency is read from the application component.
 */
final class DaggerZalvadexApplication_ApplicationComponent$VehiclePageActivitySubcomponentImpl implements ActivityBuilderModule_BindVehiclePageActivity.VehiclePageActivitySubcomponent {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$VehiclePageActivitySubcomponentImpl (
      DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponentImpl
  ) {
    applicationComponent = applicationComponentImpl;
  }

  @Override
  public void inject(Object vehiclePageActivity) {

    // The cast throws ClassCastException if anything other than a VehiclePageActivity is passed.
    injectVehiclePageActivity((VehiclePageActivity) vehiclePageActivity);
  }

  private VehiclePageActivity injectVehiclePageActivity(VehiclePageActivity instance) {
    instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.applicationServiceLocatorImplProvider.get();

    instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.applicationDisplayFactoryImplProvider.get();

    instance.dispatchingInjector = applicationComponent.dispatchingActivityInjector();

    instance.eventsWrapper = (EventsWrapper) applicationComponent.mobileSocketEventsWrapperProvider.get();

    instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.systemServiceLocatorImplProvider.get();

    // Reuses the application component's view model factory rather than building a map here. This
    // activity adds no view model of its own, unlike the socket pricing subcomponent.
    instance.viewModelFactory = applicationComponent.viewModelFactory();

    return instance;
  }
}
