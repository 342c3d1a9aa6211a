/*
 * Creates StationListVM objects for Dagger from eight stored dependency sources. It resolves all
 * of them anew on each get() call and passes the results in the constructor's order. The station
 * list repository comes from its concrete factory and is cast to StationListRepository, and the
 * application context comes from a BaseModule factory. The remaining six sources are javax.inject
 * Providers. Here the user account is the first argument rather than near the end as in
 * SiteMapVM_Factory, so argument orders must not be copied between the two factories.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class StationListVM_Factory implements Factory<StationListVM> {
    public final Provider<UserAccount> userAccountProvider;
    /**
     * Concrete factory whose get() result is narrowed to StationListRepository when the view model
     * is built.
     */
    public final StationListRepository_Factory stationListRepositoryProvider;
    public final Provider<FavoriteSitesService> favoriteSitesServiceProvider;
    /**
     * Supplies the KotlinSitesApiService passed as the fourth constructor argument.
     */
    public final Provider<KotlinSitesApiService> sitesApiServiceProvider;
    public final Provider<LocationService> locationServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<MBassador> eventBusProvider;
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    /**
     * Only records the sources; nothing is resolved here, so a source that cannot yet produce its
     * value does not fail at construction.
     */
    public StationListVM_Factory(
            Provider<UserAccount> userAccountProvider,
            StationListRepository_Factory stationListRepositoryProvider,
            Provider<FavoriteSitesService> favoriteSitesServiceProvider,
            Provider<KotlinSitesApiService> sitesApiServiceProvider,
            Provider<LocationService> locationServiceProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<MBassador> eventBusProvider,
            BaseModule_ProvideAppContextFactory appContextProvider) {
        this.userAccountProvider = userAccountProvider;
        this.stationListRepositoryProvider = stationListRepositoryProvider;
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.sitesApiServiceProvider = sitesApiServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.appContextProvider = appContextProvider;
    }

    @Override
    public StationListVM get() {
        return new StationListVM(
                userAccountProvider.get(),
                (StationListRepository) stationListRepositoryProvider.get(),
                favoriteSitesServiceProvider.get(),
                sitesApiServiceProvider.get(),
                locationServiceProvider.get(),
                configurationManagerProvider.get(),
                eventBusProvider.get(),
                appContextProvider.get());
    }

}
