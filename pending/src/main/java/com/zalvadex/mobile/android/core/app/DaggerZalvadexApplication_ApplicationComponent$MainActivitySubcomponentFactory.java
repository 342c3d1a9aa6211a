package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindMainActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;

import dagger.android.AndroidInjector;

final class DaggerZalvadexApplication_ApplicationComponent$MainActivitySubcomponentFactory implements ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.Factory {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$MainActivitySubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public final AndroidInjector create(Object target) {
    // null check on the injected activity
    ((MainActivity) target).getClass();
    // A target of another type fails the cast with ClassCastException. The activity is not handed
    // to the subcomponent, which needs only the application component.
    return new DaggerZalvadexApplication_ApplicationComponent$MainActivitySubcomponentImpl(applicationComponent);
  }
}
