/*
 * Declares the injector subcomponent for SocketPricingDetailsActivity, marked ActivityScope, and
 * an abstract method that returns its Factory typed only as AndroidInjector.Factory<?>.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindSocketPricingActivity {
  private ActivityBuilderModule_BindSocketPricingActivity() {}

  /**
   * The wildcard return hides the activity type from whatever consumes the factory.
   */
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SocketPricingDetailsActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface SocketPricingDetailsActivitySubcomponent extends AndroidInjector<SocketPricingDetailsActivity> {
    interface Factory extends AndroidInjector.Factory<SocketPricingDetailsActivity> {}
  }
}
