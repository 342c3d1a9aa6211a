/*
 * Fills a NetsGatewayService from four providers passed to the constructor. Each injectMembers
 * call calls get() on all four in declaration order, but assigns only the configuration manager to
 * a field of the instance.
 */
package com.zalvadex.mobile.android.paymentMethods.nets;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetsGatewayService_MembersInjector
    implements MembersInjector<NetsGatewayService> {
  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

  public final Provider<ApiService> apiServiceProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public NetsGatewayService_MembersInjector(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(NetsGatewayService instance) {
    // every provider is queried, but only the configuration manager is stored
    authenticationServiceProvider.get();
    // Direct field assignment needs configurationManager to be accessible from this package. The
    // discarded get() calls still run, so any side effects or exceptions of those providers still
    // occur.
    instance.configurationManager = configurationManagerProvider.get();
    customerRegistrationServiceProvider.get();
    apiServiceProvider.get();
  }
}
