/*
 * Builds SiteInBoundsPagingService instances for dependency injection from nine dependency sources
 * captured at construction. Nothing is resolved until get is called. Then every source is asked
 * once for its value, and the results go to the service constructor in the same order the sources
 * were passed in. Because get always calls new, each call yields a separate service; whether the
 * dependencies themselves are shared depends on the sources supplied.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class SiteInBoundsPagingService_Factory
        implements Factory<SiteInBoundsPagingService> {
    public final Provider<KotlinSitesApiService> sitesApiServiceProvider;

    public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

    public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

    /**
     * Typed as the raw MBassador class, so the event bus handed to the service carries no message
     * type parameter.
     */
    public final Provider<MBassador> eventBusProvider;

    public final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Unlike the other eight fields, this is the concrete app-context factory rather than a
     * Provider, yet get treats it the same way.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    public final Provider<LocationService> locationServiceProvider;

    public final Provider<FavoriteSitesService> favoriteSitesServiceProvider;

    public final Provider<UserAccount> userAccountProvider;

    public SiteInBoundsPagingService_Factory(
            Provider<KotlinSitesApiService> sitesApiServiceProvider,
            Provider<DriverPreferencesService> driverPreferencesServiceProvider,
            Provider<ServiceProviderManager> serviceProviderManagerProvider,
            Provider<MBassador> eventBusProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            BaseModule_ProvideAppContextFactory appContextProvider,
            Provider<LocationService> locationServiceProvider,
            Provider<FavoriteSitesService> favoriteSitesServiceProvider,
            Provider<UserAccount> userAccountProvider) {
        this.sitesApiServiceProvider = sitesApiServiceProvider;
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.appContextProvider = appContextProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.userAccountProvider = userAccountProvider;
    }

    @Override
    public SiteInBoundsPagingService get() {
        // Each get call resolves all nine sources afresh; if a source fails to produce its value,
        // construction stops before the service is created.
        return new SiteInBoundsPagingService(sitesApiServiceProvider.get(), driverPreferencesServiceProvider.get(), serviceProviderManagerProvider.get(), eventBusProvider.get(), configurationManagerProvider.get(), appContextProvider.get(), locationServiceProvider.get(), favoriteSitesServiceProvider.get(), userAccountProvider.get());
    }
}
