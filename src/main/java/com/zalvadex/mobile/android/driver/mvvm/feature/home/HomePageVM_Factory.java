/*
 * Dagger factory for the home page view model, which takes sixteen dependencies. The constructor
 * only stores one provider per dependency, and nothing is resolved until get runs. Each get call
 * asks every provider for its value, casts it to the expected service type, and passes all sixteen
 * in a fixed order to a new HomePageVM. Nothing is cached here, so two calls yield two view
 * models, each holding whatever the providers returned at that moment.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home;

import android.content.Context;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.recent.RecentService;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.BannersService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService;
import com.zalvadex.mobile.driver.core.service.NearestSitesService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePageVM_Factory implements Factory {
    /**
     * The fields mix javax.inject.Provider with Dagger's internal Provider, which is written out
     * in full. Both types are used only through get, so either kind can back any field.
     */
    public final Provider driverPreferencesServiceProvider;
    public final Provider configurationManagerProvider;
    public final dagger.internal.Provider recentServiceProvider;
    public final Provider serviceProviderManagerProvider;
    public final Provider favoriteSitesServiceProvider;
    public final Provider locationServiceProvider;
    public final Provider authenticationServiceProvider;
    public final Provider anonymousSessionServiceProvider;
    public final Provider chargingSessionManagerProvider;
    /**
     * Two distinct locators arrive here, AndroidSystemServiceLocator and
     * AndroidDriverApplicationServiceLocator. Each keeps its own slot, and the two are passed on
     * separately.
     */
    public final Provider androidSystemServiceLocatorProvider;
    public final Provider androidDriverServiceLocatorProvider;
    public final Provider initialLoadingServiceProvider;
    public final dagger.internal.Provider nearestSitesServiceProvider;
    public final dagger.internal.Provider contextProvider;
    public final dagger.internal.Provider kotlinBillingPlansServiceProvider;
    public final dagger.internal.Provider bannersServiceProvider;

    /**
     * Parameters are stored without checks, so a null provider only fails, with
     * NullPointerException, once get calls it.
     */
    public HomePageVM_Factory(Provider driverPreferencesServiceProvider, Provider configurationManagerProvider,
            dagger.internal.Provider recentServiceProvider, Provider serviceProviderManagerProvider,
            Provider favoriteSitesServiceProvider, Provider locationServiceProvider,
            Provider authenticationServiceProvider, Provider anonymousSessionServiceProvider,
            Provider chargingSessionManagerProvider, Provider androidSystemServiceLocatorProvider,
            Provider androidDriverServiceLocatorProvider, Provider initialLoadingServiceProvider,
            dagger.internal.Provider nearestSitesServiceProvider, dagger.internal.Provider contextProvider,
            dagger.internal.Provider kotlinBillingPlansServiceProvider, dagger.internal.Provider bannersServiceProvider) {
        // Each field mirrors the constructor parameter of the same name one to one. get reads them
        // in this same order.
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.recentServiceProvider = recentServiceProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
        this.chargingSessionManagerProvider = chargingSessionManagerProvider;
        this.androidSystemServiceLocatorProvider = androidSystemServiceLocatorProvider;
        this.androidDriverServiceLocatorProvider = androidDriverServiceLocatorProvider;
        this.initialLoadingServiceProvider = initialLoadingServiceProvider;
        this.nearestSitesServiceProvider = nearestSitesServiceProvider;
        this.contextProvider = contextProvider;
        this.kotlinBillingPlansServiceProvider = kotlinBillingPlansServiceProvider;
        this.bannersServiceProvider = bannersServiceProvider;
    }

    @java.lang.Override()
    public final Object get() {
        // Values are fetched in constructor order. If a provider returns a value of the wrong
        // type, its cast throws ClassCastException and the values already fetched in this call are
        // dropped.
        DriverPreferencesService driverPreferencesService =
                (DriverPreferencesService) driverPreferencesServiceProvider.get();
        ConfigurationManager configurationManager = (ConfigurationManager) configurationManagerProvider.get();
        RecentService recentService = (RecentService) recentServiceProvider.get();
        ServiceProviderManager serviceProviderManager = (ServiceProviderManager) serviceProviderManagerProvider.get();
        FavoriteSitesService favoriteSitesService = (FavoriteSitesService) favoriteSitesServiceProvider.get();
        LocationService locationService = (LocationService) locationServiceProvider.get();
        AuthenticationService authenticationService = (AuthenticationService) authenticationServiceProvider.get();
        AnonymousSessionService anonymousSessionService =
                (AnonymousSessionService) anonymousSessionServiceProvider.get();
        ChargingSessionManager chargingSessionManager = (ChargingSessionManager) chargingSessionManagerProvider.get();
        AndroidSystemServiceLocator androidSystemServiceLocator =
                (AndroidSystemServiceLocator) androidSystemServiceLocatorProvider.get();
        AndroidDriverApplicationServiceLocator androidDriverServiceLocator =
                (AndroidDriverApplicationServiceLocator) androidDriverServiceLocatorProvider.get();
        InitialLoadingService initialLoadingService = (InitialLoadingService) initialLoadingServiceProvider.get();
        NearestSitesService nearestSitesService = (NearestSitesService) nearestSitesServiceProvider.get();
        // Context is also supplied through a provider, so the view model receives whichever
        // Context that provider returns rather than one chosen in this class.
        Context context = (Context) contextProvider.get();
        KotlinBillingPlansService kotlinBillingPlansService =
                (KotlinBillingPlansService) kotlinBillingPlansServiceProvider.get();
        BannersService bannersService = (BannersService) bannersServiceProvider.get();
        // A new HomePageVM is built on every call, and the sixteen values are passed in the order
        // they were fetched. Adding a dependency means changing the fields, the constructor, the
        // fetch steps and this call together.
        return new HomePageVM(driverPreferencesService, configurationManager, recentService, serviceProviderManager,
                favoriteSitesService, locationService, authenticationService, anonymousSessionService,
                chargingSessionManager, androidSystemServiceLocator, androidDriverServiceLocator,
                initialLoadingService, nearestSitesService, context, kotlinBillingPlansService, bannersService);
    }
}
