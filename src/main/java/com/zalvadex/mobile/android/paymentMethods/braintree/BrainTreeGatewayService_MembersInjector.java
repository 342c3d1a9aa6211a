/*
 * Fills the authentication, configuration and customer registration fields of a
 * BrainTreeGatewayService from Dagger providers. These are three of the services that
 * submitPayment later reads, so injection has to happen before any payment is started.
 */
package com.zalvadex.mobile.android.paymentMethods.braintree;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrainTreeGatewayService_MembersInjector implements MembersInjector<BrainTreeGatewayService> {
    public final Provider<AuthenticationService> authenticationServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

    /**
     * The constructor arguments are in the same order as the fields: authentication,
     * configuration, then registration.
     */
    public BrainTreeGatewayService_MembersInjector(Provider<AuthenticationService> authenticationServiceProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<CustomerRegistrationService> customerRegistrationServiceProvider) {
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
    }

    @Override
    public final void injectMembers(BrainTreeGatewayService brainTreeGatewayService) {
        // The providers are asked again on each injection, so calling this twice may replace
        // existing instances, depending on how each provider is scoped.
        brainTreeGatewayService.authenticationService = this.authenticationServiceProvider.get();
        brainTreeGatewayService.configurationManager = this.configurationManagerProvider.get();
        brainTreeGatewayService.customerRegistrationService = this.customerRegistrationServiceProvider.get();
    }
}
