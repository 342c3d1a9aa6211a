package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargingTransactionDetails;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class DaggerZalvadexApplication_ApplicationComponent$ChargingTransactionDetailsActivitySubcomponentFactory
        implements ActivityBuilderModule_BindChargingTransactionDetails.ChargingTransactionDetailsActivitySubcomponent.Factory {
    public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl component;

    public DaggerZalvadexApplication_ApplicationComponent$ChargingTransactionDetailsActivitySubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
        this.component = applicationComponent;
    }

    @Override
    public AndroidInjector create(Object object) {
        // The argument is cast and null-checked only to reject bad input. This subcomponent is
        // built without the activity, so nothing here keeps a reference to it.
        Preconditions.checkNotNull(((ChargingTransactionDetailsActivity)object));
        return new DaggerZalvadexApplication_ApplicationComponent$ChargingTransactionDetailsActivitySubcomponentImpl(this.component);
    }
}
