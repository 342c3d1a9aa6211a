package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindSocketPricingActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity;

import dagger.android.AndroidInjector;

/**
 * Builds the SocketPricingDetailsActivity subcomponent. The only state it holds is the application
 * component.
 */
final class DaggerZalvadexApplication_ApplicationComponent$SocketPricingDetailsActivitySubcomponentFactory implements ActivityBuilderModule_BindSocketPricingActivity.SocketPricingDetailsActivitySubcomponent.Factory {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$SocketPricingDetailsActivitySubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public final AndroidInjector create(Object target) {
    // null check on the injected activity
    ((SocketPricingDetailsActivity) target).getClass();
    // A target of another type fails the cast with ClassCastException. Only the application
    // component is passed on, so the subcomponent keeps no reference to the activity.
    return new DaggerZalvadexApplication_ApplicationComponent$SocketPricingDetailsActivitySubcomponentImpl(applicationComponent);
  }
}
