/*
 * Fills the configuration and display-factory fields of an AdyenGatewayService from Dagger
 * providers.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdyenGatewayService_MembersInjector implements MembersInjector<AdyenGatewayService> {
    public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Note the parameter order: configuration provider first, display factory second, the reverse
     * of the field order.
     */
    public AdyenGatewayService_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    }

    @Override
    public final void injectMembers(AdyenGatewayService adyenGatewayService) {
        // Each call asks the providers again; whether that yields the same instances depends on
        // how they are scoped.
        adyenGatewayService.configurationManager = this.configurationManagerProvider.get();
        adyenGatewayService.displayFactory = this.applicationDisplayFactoryProvider.get();
    }
}
