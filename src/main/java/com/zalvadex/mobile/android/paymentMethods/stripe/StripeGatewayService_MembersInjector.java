/*
 * Dagger members injector for StripeGatewayService, holding one provider per dependency.
 * injectMembers copies one value from each of the six providers straight into the matching field
 * of an instance that already exists. Each injection asks every provider again, so what an
 * instance receives depends on each provider's own scoping.
 */
package com.zalvadex.mobile.android.paymentMethods.stripe;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StripeGatewayService_MembersInjector implements MembersInjector<StripeGatewayService> {
  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  public final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

  public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public StripeGatewayService_MembersInjector(Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider,
      Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
    this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * The instance must already be constructed. Its six fields are assigned directly, so they must
   * be reachable from this package rather than private.
   */
  @Override
  public void injectMembers(StripeGatewayService instance) {
    // Each get() call may build its dependency at this point. Injecting two instances therefore
    // calls every provider twice.
    instance.serviceProviderManager = serviceProviderManagerProvider.get();
    instance.authenticationService = authenticationServiceProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.customerBillingAccountService = customerBillingAccountServiceProvider.get();
    instance.customerRegistrationService = customerRegistrationServiceProvider.get();
    instance.configurationManager = configurationManagerProvider.get();
  }
}
