package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment;
import com.zalvadex.mobile.android.driver.service.NavigatorService;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.android.AndroidInjector;

/**
 * Injects HomePageFragment from application-level bindings only. It builds no screen-local
 * view-model map.
 */
final class DaggerZalvadexApplication_ApplicationComponent$HomePageFragmentSubcomponentImpl implements AndroidInjector {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$HomePageFragmentSubcomponentImpl(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public final void inject(Object target) {
    injectHomePageFragment((HomePageFragment) target);
  }

  private HomePageFragment injectHomePageFragment(HomePageFragment instance) {
    instance.serviceLocator = (AndroidSystemServiceLocator) applicationComponent.systemServicesLocatorProvider.get();
    NavigatorService navigatorService = (NavigatorService) applicationComponent.navigatorServiceProvider.get();
    instance.displayFactory = (ApplicationDisplayFactory) applicationComponent.displayFactoryProvider.get();
    // Takes the application component's shared factory. Unlike the activity subcomponents with a
    // screen-specific view model, it does not build its own map.
    instance.viewModelFactory = applicationComponent.viewModelFactory();
    return instance;
  }
}
