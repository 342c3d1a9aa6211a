/*
 * Ties ChargingTransactionDetailsActivity to its own AndroidInjector subcomponent, scoped with
 * ActivityScope, and widens that subcomponent's Factory to AndroidInjector.Factory<?> through one
 * abstract binding method.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindChargingTransactionDetails {
  private ActivityBuilderModule_BindChargingTransactionDetails() {}

  /**
   * The parameter's exact factory type is what links this method to the nested subcomponent.
   */
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChargingTransactionDetailsActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface ChargingTransactionDetailsActivitySubcomponent extends AndroidInjector<ChargingTransactionDetailsActivity> {
    interface Factory extends AndroidInjector.Factory<ChargingTransactionDetailsActivity> {}
  }
}
