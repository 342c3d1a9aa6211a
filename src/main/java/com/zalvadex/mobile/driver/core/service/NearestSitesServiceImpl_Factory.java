/*
 * Dagger factory that builds a new NearestSitesServiceImpl on each get from the sites API service,
 * configuration manager, user account and application context.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearestSitesServiceImpl_Factory implements Factory {
   public final BaseModule_ProvideAppContextFactory appContextProvider;
   public final Provider configurationManagerProvider;
   public final Provider sitesApiServiceProvider;
   public final Provider userAccountProvider;

   /**
    * Parameters follow the same order as the implementation's constructor arguments, so each
    * provider maps by position to the value built from it.
    */
   public NearestSitesServiceImpl_Factory(Provider sitesApiServiceProvider, Provider configurationManagerProvider, Provider userAccountProvider, BaseModule_ProvideAppContextFactory appContextProvider) {
      this.sitesApiServiceProvider = sitesApiServiceProvider;
      this.configurationManagerProvider = configurationManagerProvider;
      this.userAccountProvider = userAccountProvider;
      this.appContextProvider = appContextProvider;
   }

   @Override
   public final Object get() {
      // The app context comes from the concrete BaseModule_ProvideAppContextFactory and is passed
      // without a cast; the other three values are cast from their providers' results.
      return new NearestSitesServiceImpl((KotlinSitesApiService) this.sitesApiServiceProvider.get(), (ConfigurationManager) this.configurationManagerProvider.get(), (UserAccount) this.userAccountProvider.get(), this.appContextProvider.get());
   }
}
