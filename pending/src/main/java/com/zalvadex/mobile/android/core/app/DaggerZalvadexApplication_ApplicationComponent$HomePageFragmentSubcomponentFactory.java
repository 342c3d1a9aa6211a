package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the HomePageFragment subcomponent. The only state it holds is the application component.
 */
final class DaggerZalvadexApplication_ApplicationComponent$HomePageFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$HomePageFragmentSubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public final AndroidInjector create(Object target) {
    // A target of another type fails this cast with ClassCastException. The fragment itself is not
    // passed on.
    HomePageFragment fragment = (HomePageFragment) target;
    return new DaggerZalvadexApplication_ApplicationComponent$HomePageFragmentSubcomponentImpl(applicationComponent);
  }
}
