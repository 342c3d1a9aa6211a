/*
 * Dagger factory that creates a fresh CustomerDetailServiceImpl on each get call from the current
 * authentication and API service providers.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerDetailServiceImpl_Factory implements Factory {
   public final Provider apiServiceProvider;
   public final Provider authenticationServiceProvider;

   /**
    * The authentication provider comes before the API provider, which is the same order the
    * implementation's constructor takes them in get.
    */
   public CustomerDetailServiceImpl_Factory(Provider authenticationServiceProvider, Provider apiServiceProvider) {
      this.authenticationServiceProvider = authenticationServiceProvider;
      this.apiServiceProvider = apiServiceProvider;
   }

   @Override
   public final Object get() {
      return new CustomerDetailServiceImpl((AuthenticationService) this.authenticationServiceProvider.get(), (ApiService) this.apiServiceProvider.get());
   }
}
