/*
 * Builds a FindSiteListVM on demand for Dagger. It pulls one instance from each of six stored
 * sources and passes them in order to the view model's constructor. The constructor only stores
 * the sources, so nothing is resolved until get() runs. Each get() call resolves every source
 * again and returns a new view model. The paging service comes from a concrete factory rather than
 * a Provider, and its result is cast to InboundPagingService before use.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.InboundPagingService;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.SiteInBoundsPagingService_Factory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSiteListVM_Factory implements Factory<FindSiteListVM> {
    /**
     * Held as the concrete factory type, so its get() returns the implementation, which get()
     * below narrows to InboundPagingService.
     */
    public final SiteInBoundsPagingService_Factory pagingServiceProvider;
    public final Provider<DriverPreferencesService> preferencesServiceProvider;
    public final Provider<FavoriteSitesService> favoriteSitesServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<AuthenticationService> authenticationServiceProvider;
    public final Provider<LocationService> locationServiceProvider;

    /**
     * Only stores the sources; no dependency is created until get() is called.
     */
    public FindSiteListVM_Factory(
            SiteInBoundsPagingService_Factory pagingServiceProvider,
            Provider<DriverPreferencesService> preferencesServiceProvider,
            Provider<FavoriteSitesService> favoriteSitesServiceProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<AuthenticationService> authenticationServiceProvider,
            Provider<LocationService> locationServiceProvider) {
        this.pagingServiceProvider = pagingServiceProvider;
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
    }

    @Override
    public FindSiteListVM get() {
        // All six sources are resolved left to right on every call, so an exception from one stops
        // the build before the later ones are asked and no view model is returned.
        return new FindSiteListVM(
                (InboundPagingService) pagingServiceProvider.get(),
                preferencesServiceProvider.get(),
                favoriteSitesServiceProvider.get(),
                configurationManagerProvider.get(),
                authenticationServiceProvider.get(),
                locationServiceProvider.get());
    }

}
