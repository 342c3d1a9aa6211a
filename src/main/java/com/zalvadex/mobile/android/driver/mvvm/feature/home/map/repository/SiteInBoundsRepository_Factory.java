/*
 * Builds SiteInBoundsRepository instances for dependency injection from five dependency sources
 * held since construction. Each get call resolves the sites API service, app context, driver
 * preferences service, service provider manager and configuration manager in that order. It passes
 * them to a new repository, so each call returns a separate instance. Here the factory
 * constructor, the field assignments and the repository constructor all use the same order.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

public final class SiteInBoundsRepository_Factory implements Factory<SiteInBoundsRepository> {
    public final javax.inject.Provider<KotlinSitesApiService> sitesApiServiceProvider;

    /**
     * The app context comes from the concrete BaseModule_ProvideAppContextFactory type instead of
     * a Provider interface, but get is called on it just like the others.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    public final javax.inject.Provider<DriverPreferencesService> driverPreferencesServiceProvider;

    public final javax.inject.Provider<ServiceProviderManager> serviceProviderManagerProvider;

    public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

    public SiteInBoundsRepository_Factory(
            javax.inject.Provider<KotlinSitesApiService> sitesApiServiceProvider,
            BaseModule_ProvideAppContextFactory appContextProvider,
            javax.inject.Provider<DriverPreferencesService> driverPreferencesServiceProvider,
            javax.inject.Provider<ServiceProviderManager> serviceProviderManagerProvider,
            javax.inject.Provider<ConfigurationManager> configurationManagerProvider) {
        this.sitesApiServiceProvider = sitesApiServiceProvider;
        this.appContextProvider = appContextProvider;
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.configurationManagerProvider = configurationManagerProvider;
    }

    @Override
    public SiteInBoundsRepository get() {
        return new SiteInBoundsRepository(sitesApiServiceProvider.get(), appContextProvider.get(), driverPreferencesServiceProvider.get(), serviceProviderManagerProvider.get(), configurationManagerProvider.get());
    }
}
