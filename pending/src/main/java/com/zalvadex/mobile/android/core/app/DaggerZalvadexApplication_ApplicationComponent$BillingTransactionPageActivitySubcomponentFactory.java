package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindBillingTransactionsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class DaggerZalvadexApplication_ApplicationComponent$BillingTransactionPageActivitySubcomponentFactory
    implements ActivityBuilderModule_BindBillingTransactionsActivity.BillingTransactionPageActivitySubcomponent.Factory {
    public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl component;

    public DaggerZalvadexApplication_ApplicationComponent$BillingTransactionPageActivitySubcomponentFactory(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
        this.component = applicationComponent;
    }

    @Override
    public AndroidInjector create(Object object) {
        // The cast runs first, so an argument of another type fails with ClassCastException. A
        // null passes the cast and is then rejected by checkNotNull, so the subcomponent never
        // holds a null activity.
        return new DaggerZalvadexApplication_ApplicationComponent$BillingTransactionPageActivitySubcomponentImpl(this.component, (BillingTransactionPageActivity)Preconditions.checkNotNull(((BillingTransactionPageActivity)object)));
    }
}
