/*
 * Fills the fields of an already constructed NavigatorService. The constructor stores nine
 * Providers, and injectMembers sets seven fields on the instance it is given. Every call resolves
 * the Providers again, so injecting the same instance twice replaces each field with whatever the
 * Providers return at that time.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the services NavigatorService reads. The preferences and configuration providers are taken
 * as the component passes them; NavigatorService holds no field for either.
 */
public final class NavigatorService_MembersInjector implements MembersInjector<NavigatorService> {
  public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  public final Provider<CouponService> couponServiceProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  public final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

  public final Provider<PaymentMethodService> paymentMethodServiceProvider;

  public final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<EventsWrapper> eventsWrapperProvider;

  /**
   * Only the Provider references are stored, in the order the component passes them.
   */
  public NavigatorService_MembersInjector(Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<CouponService> couponServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<SystemPreferencesService> systemPreferencesServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider,
      Provider<PaymentMethodService> paymentMethodServiceProvider,
      Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<EventsWrapper> eventsWrapperProvider) {
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.couponServiceProvider = couponServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
    this.paymentMethodServiceProvider = paymentMethodServiceProvider;
    this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.eventsWrapperProvider = eventsWrapperProvider;
  }

  /**
   * This writes straight to NavigatorService's fields, so those fields must be visible from this
   * package. It runs only after the instance exists, so code in NavigatorService's constructor
   * sees these fields still unset.
   */
  @Override
  public void injectMembers(NavigatorService instance) {
    // Assignments run top to bottom. If a Provider throws, the fields above it are already
    // replaced, while those below keep their previous values.
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.couponService = couponServiceProvider.get();
    instance.authenticationService = authenticationServiceProvider.get();
    instance.customerBillingAccountService = customerBillingAccountServiceProvider.get();
    instance.paymentMethodService = paymentMethodServiceProvider.get();
    instance.billingSPGlobalProductPricesService = billingSPGlobalProductPricesServiceProvider.get();
    instance.eventsWrapper = eventsWrapperProvider.get();
  }
}
