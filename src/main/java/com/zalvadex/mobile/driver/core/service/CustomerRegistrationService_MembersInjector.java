/*
 * Dagger members injector that fills all seven public service fields of a
 * CustomerRegistrationService from providers captured at construction. Each injectMembers call
 * asks every provider again, so whether a field receives a shared instance or a new one depends on
 * how that provider is scoped.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerRegistrationService_MembersInjector implements MembersInjector<CustomerRegistrationService> {
   public final Provider authenticationServiceProvider;
   /**
    * Typed as dagger.internal.Provider rather than javax.inject.Provider. Only get is called on
    * it, so both kinds are used the same way here.
    */
   public final dagger.internal.Provider billingProductPricesServiceProvider;
   public final Provider configurationManagerProvider;
   public final Provider driverPreferencesServiceProvider;
   public final Provider paymentGatewayServiceProvider;
   public final Provider paymentMethodServiceProvider;
   public final Provider tokenServiceProvider;

   /**
    * Parameter order differs from field order: the billing product prices provider comes first and
    * the configuration manager provider last. Callers must match this parameter list, not the
    * field declarations.
    */
   public CustomerRegistrationService_MembersInjector(dagger.internal.Provider billingProductPricesServiceProvider, Provider authenticationServiceProvider, Provider tokenServiceProvider, Provider paymentMethodServiceProvider, Provider paymentGatewayServiceProvider, Provider driverPreferencesServiceProvider, Provider configurationManagerProvider) {
      this.authenticationServiceProvider = authenticationServiceProvider;
      this.tokenServiceProvider = tokenServiceProvider;
      this.billingProductPricesServiceProvider = billingProductPricesServiceProvider;
      this.paymentMethodServiceProvider = paymentMethodServiceProvider;
      this.paymentGatewayServiceProvider = paymentGatewayServiceProvider;
      this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
      this.configurationManagerProvider = configurationManagerProvider;
   }

   @Override
   public final void injectMembers(CustomerRegistrationService service) {
      // Fields are assigned one after another with no rollback. If a provider throws, the fields
      // set before it keep their new values and the later ones keep whatever they held.
      service.authenticationService = (AuthenticationService) this.authenticationServiceProvider.get();
      service.tokenService = (TokenService) this.tokenServiceProvider.get();
      service.billingProductPricesService = (BillingSPGlobalProductPricesService) this.billingProductPricesServiceProvider.get();
      service.paymentMethodService = (PaymentMethodService) this.paymentMethodServiceProvider.get();
      service.paymentGatewayService = (PaymentGatewayService) this.paymentGatewayServiceProvider.get();
      service.driverPreferencesService = (DriverPreferencesService) this.driverPreferencesServiceProvider.get();
      service.configurationManager = (ConfigurationManager) this.configurationManagerProvider.get();
   }
}
