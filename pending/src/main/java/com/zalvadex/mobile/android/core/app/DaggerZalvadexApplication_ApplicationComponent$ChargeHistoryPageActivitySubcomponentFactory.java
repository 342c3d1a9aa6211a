package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargeHistoryPage;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class DaggerZalvadexApplication_ApplicationComponent$ChargeHistoryPageActivitySubcomponentFactory
        implements ActivityBuilderModule_BindChargeHistoryPage.ChargeHistoryPageActivitySubcomponent.Factory {
    public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl component;

    public DaggerZalvadexApplication_ApplicationComponent$ChargeHistoryPageActivitySubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
        this.component = applicationComponent;
    }

    @Override
    public AndroidInjector create(Object object) {
        // The cast runs first, so an argument of another type fails with ClassCastException. A
        // null passes the cast and is then rejected by checkNotNull, so the subcomponent gets a
        // non-null activity.
        return new DaggerZalvadexApplication_ApplicationComponent$ChargeHistoryPageActivitySubcomponentImpl(this.component, (ChargeHistoryPageActivity) Preconditions.checkNotNull(((ChargeHistoryPageActivity) object)));
    }
}
