/*
 * Dagger members injector that fills the public field of an already built
 * CustomerBillingAccountService, using providers held since construction.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBillingAccountService_MembersInjector implements MembersInjector<CustomerBillingAccountService> {
   public final Provider authenticationServiceProvider;
   public final Provider configurationManagerProvider;

   /**
    * The configuration manager provider comes first and the authentication provider second.
    * Swapping them at the call site would put each provider in the other field, and the casts in
    * injectMembers would then throw ClassCastException.
    */
   public CustomerBillingAccountService_MembersInjector(Provider configurationManagerProvider, Provider authenticationServiceProvider) {
      this.configurationManagerProvider = configurationManagerProvider;
      this.authenticationServiceProvider = authenticationServiceProvider;
   }

   @Override
   public final void injectMembers(CustomerBillingAccountService service) {
      // The configuration manager is still resolved, but not assigned to the service.
      ConfigurationManager configurationManager = (ConfigurationManager) this.configurationManagerProvider.get();
      service.authenticationService = (AuthenticationService) this.authenticationServiceProvider.get();
   }
}
