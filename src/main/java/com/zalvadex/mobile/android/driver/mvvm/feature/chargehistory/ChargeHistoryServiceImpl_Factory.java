/*
 * Dagger factory that creates a new ChargeHistoryServiceImpl on every get call, taking the
 * authentication and API services from their providers.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeHistoryServiceImpl_Factory implements Factory {
    public final Provider authenticationServiceProvider;
    public final Provider apiServiceProvider;

    public ChargeHistoryServiceImpl_Factory(Provider authenticationServiceProvider, Provider apiServiceProvider) {
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @java.lang.Override()
    public final Object get() {
        // Providers are read at call time in constructor order, so the values they yield at that
        // moment go into the new service. A value of the wrong type throws ClassCastException.
        AuthenticationService authenticationService = (AuthenticationService) authenticationServiceProvider.get();
        ApiService apiService = (ApiService) apiServiceProvider.get();
        return new ChargeHistoryServiceImpl(authenticationService, apiService);
    }
}
