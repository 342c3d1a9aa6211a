package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindLoginActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

/**
 * Injects LoginPageActivity with the same five base fields as the other activity subcomponents. It
 * adds no view model of its own.
 */
final class DaggerZalvadexApplication_ApplicationComponent$LoginPageActivitySubcomponentImpl implements ActivityBuilderModule_BindLoginActivity.LoginPageActivitySubcomponent {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$LoginPageActivitySubcomponentImpl(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public final void inject(Object target) {
    // Any other target type fails here with ClassCastException.
    injectLoginPageActivity((LoginPageActivity) target);
  }

  private LoginPageActivity injectLoginPageActivity(LoginPageActivity instance) {
    instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.providesDriverServicesLocatorProvider.get();
    instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.displayFactoryProvider.get();
    instance.dispatchingInjector = applicationComponent.dispatchingActivityInjector();
    instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();
    instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.systemServicesLocatorProvider.get();
    // Uses the shared factory from the application component. No local map is built here, unlike
    // MainActivity and ChargingTransactionDetailsActivity.
    instance.viewModelFactory = applicationComponent.viewModelFactory();
    return instance;
  }
}
