/*
 * Builds StationListRepository instances for dependency injection from seven dependency sources
 * held since construction. Calling get resolves each source once and passes the values to a new
 * repository, so every call yields a separate instance. The order differs between three places:
 * the factory constructor takes the app context first and the station list API second, the fields
 * are assigned in yet another order, and get passes the app context last.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.client.StationListApi;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

public final class StationListRepository_Factory implements Factory<StationListRepository> {
    /**
     * Held as the concrete app-context factory; it is first in this factory's constructor but last
     * when the repository is built.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    public final javax.inject.Provider<DriverPreferencesService> driverPreferencesServiceProvider;

    /**
     * The only source typed as dagger.internal.Provider instead of javax.inject.Provider; both are
     * called through get.
     */
    public final dagger.internal.Provider<StationListApi> stationListApiProvider;

    public final javax.inject.Provider<ServiceProviderManager> serviceProviderManagerProvider;

    public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

    public final javax.inject.Provider<UserAccount> userAccountProvider;

    public final javax.inject.Provider<ApiService> apiServiceProvider;

    public StationListRepository_Factory(BaseModule_ProvideAppContextFactory appContextProvider,
                                         dagger.internal.Provider<StationListApi> stationListApiProvider,
                                         javax.inject.Provider<DriverPreferencesService>
                                                 driverPreferencesServiceProvider,
                                         javax.inject.Provider<ServiceProviderManager>
                                                 serviceProviderManagerProvider,
                                         javax.inject.Provider<ConfigurationManager>
                                                 configurationManagerProvider,
                                         javax.inject.Provider<UserAccount> userAccountProvider,
                                         javax.inject.Provider<ApiService> apiServiceProvider) {
        this.appContextProvider = appContextProvider;
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.stationListApiProvider = stationListApiProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.userAccountProvider = userAccountProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public StationListRepository get() {
        // The order here follows the repository constructor, not this factory's: driver
        // preferences, station list API, service provider manager, configuration manager, user
        // account, API service, then app context. When adding a dependency, match each list
        // separately.
        return new StationListRepository(driverPreferencesServiceProvider.get(),
                stationListApiProvider.get(), serviceProviderManagerProvider.get(),
                configurationManagerProvider.get(), userAccountProvider.get(),
                apiServiceProvider.get(), appContextProvider.get());
    }
}
