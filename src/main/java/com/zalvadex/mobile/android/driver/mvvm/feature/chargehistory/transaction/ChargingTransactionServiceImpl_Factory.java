/*
 * Dagger factory whose get builds a new ChargingTransactionServiceImpl around the ApiService
 * fetched from its provider on each call. A value that is not an ApiService fails the cast with
 * ClassCastException.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction;

import com.zalvadex.mobile.core.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargingTransactionServiceImpl_Factory implements Factory {
    public final Provider apiServiceProvider;

    public ChargingTransactionServiceImpl_Factory(Provider apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @java.lang.Override()
    public final Object get() {
        ApiService apiService = (ApiService) apiServiceProvider.get();
        return new ChargingTransactionServiceImpl(apiService);
    }
}
