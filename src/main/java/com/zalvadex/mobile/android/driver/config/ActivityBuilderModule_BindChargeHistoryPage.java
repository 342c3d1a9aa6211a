/*
 * Declares the activity-scoped injector subcomponent for ChargeHistoryPageActivity and an abstract
 * method returning its Factory as AndroidInjector.Factory<?>.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindChargeHistoryPage {
  /**
   * Blocks instantiation; the class only carries declarations.
   */
  private ActivityBuilderModule_BindChargeHistoryPage() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChargeHistoryPageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface ChargeHistoryPageActivitySubcomponent extends AndroidInjector<ChargeHistoryPageActivity> {
    interface Factory extends AndroidInjector.Factory<ChargeHistoryPageActivity> {}
  }
}
