/*
 * A Dagger members injector for ApiService that fills its six non-constructor fields from
 * providers once the object has been built. Until injectMembers runs, those fields are null, and
 * initApiClients and the bus handlers depend on them. The providers are raw types, so each result
 * is cast; a provider bound to the wrong type fails here with ClassCastException.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiService_MembersInjector implements MembersInjector<ApiService> {

    public final Provider systemPreferencesServiceProvider;
    public final Provider configurationManagerProvider;
    public final Provider dataEncrypterProvider;
    public final Provider mustApproveConsentsHelperProvider;
    public final Provider onlineStateProviderProvider;
    public final dagger.internal.Provider eventsWrapperProvider;

    public ApiService_MembersInjector(Provider systemPreferencesServiceProvider, Provider configurationManagerProvider, Provider dataEncrypterProvider, Provider mustApproveConsentsHelperProvider, Provider onlineStateProviderProvider, dagger.internal.Provider eventsWrapperProvider) {
        this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.dataEncrypterProvider = dataEncrypterProvider;
        this.mustApproveConsentsHelperProvider = mustApproveConsentsHelperProvider;
        this.onlineStateProviderProvider = onlineStateProviderProvider;
        this.eventsWrapperProvider = eventsWrapperProvider;
    }

    @Override
    public void injectMembers(ApiService apiService) {
        apiService.systemPreferencesService = (SystemPreferencesService) systemPreferencesServiceProvider.get();
        apiService.configurationManager = (ConfigurationManager) configurationManagerProvider.get();
        apiService.dataEncrypter = (DataEncrypter) dataEncrypterProvider.get();
        apiService.mustApproveConsentsHelper = (MustApproveConsentsHelper) mustApproveConsentsHelperProvider.get();
        apiService.onlineStateProvider = (OnlineStateProvider) onlineStateProviderProvider.get();
        apiService.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
    }
}
