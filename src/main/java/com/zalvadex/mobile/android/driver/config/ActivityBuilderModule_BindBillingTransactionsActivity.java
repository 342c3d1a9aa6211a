/*
 * Pairs BillingTransactionPageActivity with an activity-scoped AndroidInjector subcomponent and
 * exposes that subcomponent's factory, typed as a generic AndroidInjector.Factory, through one
 * abstract method.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindBillingTransactionsActivity {
  /**
   * Private, so the type is never instantiated; only its declarations are used.
   */
  private ActivityBuilderModule_BindBillingTransactionsActivity() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BillingTransactionPageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface BillingTransactionPageActivitySubcomponent extends AndroidInjector<BillingTransactionPageActivity> {
    interface Factory extends AndroidInjector.Factory<BillingTransactionPageActivity> {}
  }
}
