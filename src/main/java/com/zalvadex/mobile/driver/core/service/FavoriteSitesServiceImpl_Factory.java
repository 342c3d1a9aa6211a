/*
 * Dagger factory that constructs a new FavoriteSitesServiceImpl on each get call from six
 * dependencies: the event bus, driver preferences, authentication, configuration manager, sites
 * API service and application context.
 */
package com.zalvadex.mobile.driver.core.service;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class FavoriteSitesServiceImpl_Factory implements Factory {
   /**
    * Held as the concrete BaseModule_ProvideAppContextFactory, so its get result is passed on in
    * get without a cast, unlike the other providers.
    */
   public final BaseModule_ProvideAppContextFactory appContextProvider;
   public final Provider authenticationServiceProvider;
   public final Provider configurationManagerProvider;
   public final Provider eventBusProvider;
   public final Provider prefServiceProvider;
   public final dagger.internal.Provider sitesApiServiceProvider;

   /**
    * Constructor parameters run in a different order from the implementation's constructor
    * arguments. The app context and sites API come first here but last in get, so the two lists
    * must not be matched by position.
    */
   public FavoriteSitesServiceImpl_Factory(BaseModule_ProvideAppContextFactory appContextProvider, dagger.internal.Provider sitesApiServiceProvider, Provider eventBusProvider, Provider prefServiceProvider, Provider authenticationServiceProvider, Provider configurationManagerProvider) {
      this.eventBusProvider = eventBusProvider;
      this.prefServiceProvider = prefServiceProvider;
      this.authenticationServiceProvider = authenticationServiceProvider;
      this.configurationManagerProvider = configurationManagerProvider;
      this.sitesApiServiceProvider = sitesApiServiceProvider;
      this.appContextProvider = appContextProvider;
   }

   @Override
   public final Object get() {
      return new FavoriteSitesServiceImpl((MBassador) this.eventBusProvider.get(), (DriverPreferencesService) this.prefServiceProvider.get(), (AuthenticationService) this.authenticationServiceProvider.get(), (ConfigurationManager) this.configurationManagerProvider.get(), (KotlinSitesApiService) this.sitesApiServiceProvider.get(), this.appContextProvider.get());
   }
}
