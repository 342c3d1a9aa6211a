/*
 * Dagger factory that builds a ChargeHistoryPageVM. Each get call pulls the four dependencies from
 * their sources in constructor order and passes them to a new view model. The charge history
 * service comes through ChargeHistoryServiceImpl_Factory rather than a provider, so each call also
 * builds a new service instance.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerDetailService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeHistoryPageVM_Factory implements Factory {
    public final Provider authenticationServiceProvider;
    /**
     * Held as the concrete factory type. Its get constructs a new ChargeHistoryServiceImpl every
     * time, so no service instance is shared between view models built here.
     */
    public final ChargeHistoryServiceImpl_Factory chargeHistoryServiceFactory;
    public final Provider configurationManagerProvider;
    /**
     * Dagger's internal Provider type, while the other two use javax.inject.Provider. Both expose
     * get, which is all this class calls.
     */
    public final dagger.internal.Provider customerDetailServiceProvider;

    public ChargeHistoryPageVM_Factory(Provider authenticationServiceProvider,
            ChargeHistoryServiceImpl_Factory chargeHistoryServiceFactory, Provider configurationManagerProvider,
            dagger.internal.Provider customerDetailServiceProvider) {
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.chargeHistoryServiceFactory = chargeHistoryServiceFactory;
        this.configurationManagerProvider = configurationManagerProvider;
        this.customerDetailServiceProvider = customerDetailServiceProvider;
    }

    @java.lang.Override()
    public final Object get() {
        // Each value is cast to the constructor's parameter type, so a provider returning anything
        // else throws ClassCastException here.
        AuthenticationService authenticationService = (AuthenticationService) authenticationServiceProvider.get();
        ChargeHistoryService chargeHistoryService = (ChargeHistoryService) chargeHistoryServiceFactory.get();
        ConfigurationManager configurationManager = (ConfigurationManager) configurationManagerProvider.get();
        CustomerDetailService customerDetailService = (CustomerDetailService) customerDetailServiceProvider.get();
        // Nothing is cached: every call returns a fresh view model.
        return new ChargeHistoryPageVM(authenticationService, chargeHistoryService, configurationManager,
                customerDetailService);
    }
}
