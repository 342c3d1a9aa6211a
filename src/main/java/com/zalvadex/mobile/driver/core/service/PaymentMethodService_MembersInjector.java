/*
 * Fills the three public dependency fields of a PaymentMethodService from providers, as a Dagger
 * MembersInjector. Each injectMembers call asks every provider for one value and casts it to the
 * field's type.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodService_MembersInjector implements MembersInjector<PaymentMethodService> {
    public final Provider authenticationServiceProvider;
    public final Provider configurationManagerProvider;
    public final dagger.internal.Provider paymentGatewayServiceProvider;
    /**
     * The parameter order differs from the field order: the payment gateway provider comes first.
     */
    public PaymentMethodService_MembersInjector(dagger.internal.Provider paymentGatewayServiceProvider, Provider authenticationServiceProvider, Provider configurationManagerProvider) {
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.paymentGatewayServiceProvider = paymentGatewayServiceProvider;
    }
    /**
     * Provider results are assigned through casts, so a provider of the wrong type fails with
     * ClassCastException during injection.
     */
    @Override
    public final void injectMembers(PaymentMethodService instance) {
        ((PaymentMethodService) instance).authenticationService = ((AuthenticationService) this.authenticationServiceProvider.get());
        ((PaymentMethodService) instance).configurationManager = ((ConfigurationManager) this.configurationManagerProvider.get());
        ((PaymentMethodService) instance).paymentGatewayService = ((PaymentGatewayService) this.paymentGatewayServiceProvider.get());
    }
}
