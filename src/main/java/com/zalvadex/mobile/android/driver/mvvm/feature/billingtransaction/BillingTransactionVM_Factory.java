/*
 * Dagger factory that builds a new BillingTransactionVM on every get() call. It uses a
 * ConfigurationManager from a Provider and a billing transaction service from the generated
 * implementation factory, and both are fetched again on each call.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction;

import com.zalvadex.mobile.driver.core.service.BillingTransactionService;
import com.zalvadex.mobile.driver.core.service.BillingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingTransactionVM_Factory implements Factory<BillingTransactionVM> {
    public final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Held as the concrete implementation factory, so its result is cast to the
     * BillingTransactionService interface when the view model is built.
     */
    public final BillingTransactionServiceImpl_Factory billingTransactionServiceProvider;

    public BillingTransactionVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
            BillingTransactionServiceImpl_Factory billingTransactionServiceProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.billingTransactionServiceProvider = billingTransactionServiceProvider;
    }

    @Override
    public BillingTransactionVM get() {
        // The configuration manager is fetched first, then the service, matching the view model's
        // parameter order.
        return new BillingTransactionVM(configurationManagerProvider.get(), (BillingTransactionService) billingTransactionServiceProvider.get());
    }
}
