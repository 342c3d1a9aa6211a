/*
 * Dagger factory that assembles an AstSearchVM from an app context, an ApiService, a
 * StationService and a DriverPreferencesService. Two dependencies arrive through the generic
 * Provider interface and two through concrete generated factory types. All four are resolved by
 * calling get() each time a view model is built, so nothing is cached in this class.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationServiceImpl_Factory;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AstSearchVM_Factory implements Factory<AstSearchVM> {
    /**
     * Held as the concrete context factory type rather than as a Provider, but only its get() is
     * used.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    public final Provider<ApiService> apiServiceProvider;

    /**
     * Typed as the generated implementation factory, so its get() result needs a cast to the
     * StationService interface the view model takes.
     */
    public final StationServiceImpl_Factory stationServiceProvider;

    public final Provider<DriverPreferencesService> preferencesServiceProvider;

    public AstSearchVM_Factory(BaseModule_ProvideAppContextFactory appContextProvider,
                               Provider<ApiService> apiServiceProvider,
                               StationServiceImpl_Factory stationServiceProvider,
                               Provider<DriverPreferencesService> preferencesServiceProvider) {
        this.appContextProvider = appContextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.stationServiceProvider = stationServiceProvider;
        this.preferencesServiceProvider = preferencesServiceProvider;
    }

    @Override
    public AstSearchVM get() {
        // Dependencies are read in the view model's parameter order: context, API, station
        // service, preferences. Each call yields a new AstSearchVM.
        return new AstSearchVM(appContextProvider.get(), apiServiceProvider.get(), (StationService) stationServiceProvider.get(), preferencesServiceProvider.get());
    }
}
