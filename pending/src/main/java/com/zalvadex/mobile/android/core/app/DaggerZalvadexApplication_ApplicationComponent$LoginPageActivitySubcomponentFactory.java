package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindLoginActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;

import dagger.android.AndroidInjector;

final class DaggerZalvadexApplication_ApplicationComponent$LoginPageActivitySubcomponentFactory implements ActivityBuilderModule_BindLoginActivity.LoginPageActivitySubcomponent.Factory {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$LoginPageActivitySubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public final AndroidInjector create(Object target) {
    // null check on the injected activity
    ((LoginPageActivity) target).getClass();
    // A target of another type fails the cast with ClassCastException. Only the application
    // component reaches the subcomponent, so the activity is not retained.
    return new DaggerZalvadexApplication_ApplicationComponent$LoginPageActivitySubcomponentImpl(applicationComponent);
  }
}
