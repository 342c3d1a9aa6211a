/*
 * Supplies SiteMapVM instances for Dagger by holding eleven dependency sources and, on each get()
 * call, resolving them in order and handing them to the view model constructor. Two sources, the
 * inbounds repository and the billing plans service, are concrete factories whose results are cast
 * to the InboundsRepository and KotlinBillingPlansService interfaces. The application context
 * comes from a BaseModule factory. Construction only records the sources, so the dependencies are
 * created when get() runs and again on every later call. Whether the same service instance is
 * reused across view models depends on each provider, not on this class.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository.InboundsRepository;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository.SiteInBoundsRepository_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansServiceImpl_Factory;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class SiteMapVM_Factory implements Factory<SiteMapVM> {
    /**
     * Concrete factory type rather than a Provider, which is why get() casts its result to
     * InboundsRepository.
     */
    public final SiteInBoundsRepository_Factory inboundsRepositoryProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<DriverPreferencesService> preferencesServiceProvider;
    public final Provider<LocationService> locationServiceProvider;
    /**
     * Like the repository source, typed as the implementation's factory, so its output is narrowed
     * to KotlinBillingPlansService in get().
     */
    public final KotlinBillingPlansServiceImpl_Factory billingPlansServiceProvider;
    public final Provider<ServiceProviderManager> serviceProviderManagerProvider;
    public final Provider<InitialLoadingService> initialLoadingServiceProvider;
    /**
     * Supplies the MBassador event bus handed to the view model; it is used here as a raw type
     * with no message type argument.
     */
    public final Provider<MBassador> eventBusProvider;
    public final Provider<FavoriteSitesService> favoriteSitesServiceProvider;
    public final Provider<UserAccount> userAccountProvider;
    /**
     * Gives the application Context, passed as the last constructor argument.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    /**
     * Parameter order matches the field order and the order in which get() passes arguments, so
     * callers wiring this factory must list the sources in the same sequence.
     */
    public SiteMapVM_Factory(
            SiteInBoundsRepository_Factory inboundsRepositoryProvider,
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<DriverPreferencesService> preferencesServiceProvider,
            Provider<LocationService> locationServiceProvider,
            KotlinBillingPlansServiceImpl_Factory billingPlansServiceProvider,
            Provider<ServiceProviderManager> serviceProviderManagerProvider,
            Provider<InitialLoadingService> initialLoadingServiceProvider,
            Provider<MBassador> eventBusProvider,
            Provider<FavoriteSitesService> favoriteSitesServiceProvider,
            Provider<UserAccount> userAccountProvider,
            BaseModule_ProvideAppContextFactory appContextProvider) {
        this.inboundsRepositoryProvider = inboundsRepositoryProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.billingPlansServiceProvider = billingPlansServiceProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.initialLoadingServiceProvider = initialLoadingServiceProvider;
        this.eventBusProvider = eventBusProvider;
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.userAccountProvider = userAccountProvider;
        this.appContextProvider = appContextProvider;
    }

    @Override
    public SiteMapVM get() {
        // Sources are resolved left to right. An exception from one, for example the repository
        // factory, aborts the call before the remaining sources are touched, and no view model is
        // returned.
        return new SiteMapVM(
                (InboundsRepository) inboundsRepositoryProvider.get(),
                configurationManagerProvider.get(),
                preferencesServiceProvider.get(),
                locationServiceProvider.get(),
                (KotlinBillingPlansService) billingPlansServiceProvider.get(),
                serviceProviderManagerProvider.get(),
                initialLoadingServiceProvider.get(),
                eventBusProvider.get(),
                favoriteSitesServiceProvider.get(),
                userAccountProvider.get(),
                appContextProvider.get());
    }

}
