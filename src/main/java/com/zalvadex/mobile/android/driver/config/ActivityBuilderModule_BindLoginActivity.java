/*
 * Declares an ActivityScope subcomponent that injects LoginPageActivity, plus an abstract method
 * handing out its Factory as AndroidInjector.Factory<?>.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindLoginActivity {
  /**
   * Never instantiated; the private constructor leaves only the abstract declarations.
   */
  private ActivityBuilderModule_BindLoginActivity() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginPageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface LoginPageActivitySubcomponent extends AndroidInjector<LoginPageActivity> {
    interface Factory extends AndroidInjector.Factory<LoginPageActivity> {}
  }
}
