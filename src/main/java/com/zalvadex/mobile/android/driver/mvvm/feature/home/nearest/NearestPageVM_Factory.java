/*
 * Assembles NearestPageVM instances for Dagger from eight dependency sources stored at
 * construction. On each get() call every source is resolved in turn and the results are passed by
 * position to the view model, so each call yields a new view model. Two sources, for billing plans
 * and nearest sites, are concrete factories whose outputs are cast to the
 * KotlinBillingPlansService and NearestSitesService interfaces. The other six are javax.inject
 * Providers. Construction does no resolution, so the sources only need to be able to produce
 * values by the time get() is first called.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.NearestSitesService;
import com.zalvadex.mobile.driver.core.service.NearestSitesServiceImpl_Factory;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearestPageVM_Factory implements Factory<NearestPageVM> {
    public final Provider<DriverPreferencesService> preferencesServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<ServiceProviderManager> serviceProviderManagerProvider;
    /**
     * Concrete factory of the same type SiteMapVM_Factory uses for its billing plans source; its
     * result is cast to KotlinBillingPlansService in get().
     */
    public final KotlinBillingPlansServiceImpl_Factory billingPlansServiceProvider;
    /**
     * Concrete factory for the nearest sites implementation; its result is narrowed to
     * NearestSitesService, which is the type the view model receives.
     */
    public final NearestSitesServiceImpl_Factory nearestSitesServiceProvider;
    public final Provider<FavoriteSitesService> favoriteSitesServiceProvider;
    public final Provider<LocationService> locationServiceProvider;
    public final Provider<UserAccount> userAccountProvider;

    public NearestPageVM_Factory(
            Provider<DriverPreferencesService> preferencesServiceProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<ServiceProviderManager> serviceProviderManagerProvider,
            KotlinBillingPlansServiceImpl_Factory billingPlansServiceProvider,
            NearestSitesServiceImpl_Factory nearestSitesServiceProvider,
            Provider<FavoriteSitesService> favoriteSitesServiceProvider,
            Provider<LocationService> locationServiceProvider,
            Provider<UserAccount> userAccountProvider) {
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.billingPlansServiceProvider = billingPlansServiceProvider;
        this.nearestSitesServiceProvider = nearestSitesServiceProvider;
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.userAccountProvider = userAccountProvider;
    }

    @Override
    public NearestPageVM get() {
        // The two cast values sit in the fourth and fifth positions, matching the constructor's
        // parameter order; every argument has a distinct type, so a reordering here would not
        // compile.
        return new NearestPageVM(
                preferencesServiceProvider.get(),
                configurationManagerProvider.get(),
                serviceProviderManagerProvider.get(),
                (KotlinBillingPlansService) billingPlansServiceProvider.get(),
                (NearestSitesService) nearestSitesServiceProvider.get(),
                favoriteSitesServiceProvider.get(),
                locationServiceProvider.get(),
                userAccountProvider.get());
    }

}
