/*
 * Builds FavoriteVM instances for dependency injection from four dependency sources held since
 * construction. Each get call pulls the favorite sites service, authentication service,
 * configuration manager and app context from their sources, in that order, and passes them
 * straight to a new FavoriteVM, so every call yields a distinct view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;

import dagger.internal.Factory;

public final class FavoriteVM_Factory implements Factory<FavoriteVM> {
    public final javax.inject.Provider<FavoriteSitesService> favoriteSitesServiceProvider;

    public final javax.inject.Provider<AuthenticationService> authenticationServiceProvider;

    public final javax.inject.Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * This is the concrete app-context factory type rather than a Provider interface, though it is
     * used the same way through get.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    public FavoriteVM_Factory(
            javax.inject.Provider<FavoriteSitesService> favoriteSitesServiceProvider,
            javax.inject.Provider<AuthenticationService> authenticationServiceProvider,
            javax.inject.Provider<ConfigurationManager> configurationManagerProvider,
            BaseModule_ProvideAppContextFactory appContextProvider) {
        this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.appContextProvider = appContextProvider;
    }

    @Override
    public FavoriteVM get() {
        return new FavoriteVM(favoriteSitesServiceProvider.get(), authenticationServiceProvider.get(), configurationManagerProvider.get(), appContextProvider.get());
    }
}
