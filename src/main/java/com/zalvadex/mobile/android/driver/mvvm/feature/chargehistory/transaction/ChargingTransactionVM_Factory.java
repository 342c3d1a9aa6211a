/*
 * Dagger factory for ChargingTransactionVM. Its get takes a Context and a billing account service
 * from providers, builds the transaction service through that service's own factory, and passes
 * all three to a new view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction;

import android.content.Context;

import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChargingTransactionVM_Factory implements Factory {
    public final Provider contextProvider;
    /**
     * This factory's get constructs a new ChargingTransactionServiceImpl on every call, so each
     * view model gets its own service.
     */
    public final ChargingTransactionServiceImpl_Factory chargingTransactionServiceFactory;
    /**
     * Fully qualified because the imported Provider here is Dagger's internal type, while this
     * field is the javax.inject one.
     */
    public final javax.inject.Provider customerBillingAccountServiceProvider;

    public ChargingTransactionVM_Factory(Provider contextProvider,
            ChargingTransactionServiceImpl_Factory chargingTransactionServiceFactory,
            javax.inject.Provider customerBillingAccountServiceProvider) {
        this.contextProvider = contextProvider;
        this.chargingTransactionServiceFactory = chargingTransactionServiceFactory;
        this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
    }

    @java.lang.Override()
    public final Object get() {
        Context context = (Context) contextProvider.get();
        ChargingTransactionService chargingTransactionService =
                (ChargingTransactionService) chargingTransactionServiceFactory.get();
        CustomerBillingAccountService customerBillingAccountService =
                (CustomerBillingAccountService) customerBillingAccountServiceProvider.get();
        // Arguments follow the constructor's order: context, then the transaction service, then
        // the billing account service.
        return new ChargingTransactionVM(context, chargingTransactionService, customerBillingAccountService);
    }
}
