/*
 * Supplies InitialLoadingService to the Dagger graph. The constructor only stores the Providers,
 * so no service is created or looked up until get() runs; get() then resolves each Provider once
 * and passes the results straight to the service. No instance is kept here, so two get() calls
 * give two services, each with its own splash status, splash callback and coroutine scope.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import com.zalvadex.mobile.core.client.InitialLoadingApi;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService;
import com.zalvadex.mobile.driver.core.service.OldReservationService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

/**
 * Creates a new InitialLoadingService on every get() call, with the seventeen dependencies in the
 * order of its constructor.
 */
public final class InitialLoadingService_Factory implements Factory<InitialLoadingService> {
  /**
   * The Providers are typed with wildcards, so a Provider of any subtype fits. fetchInitialData
   * casts this TokenService to AndroidFirabaseTokenService, so this Provider has to yield that
   * class, or the cast throws ClassCastException at runtime.
   */
  private final Provider<? extends TokenService> tokenServiceProvider;
  private final Provider<? extends DriverPreferencesService> driverPreferencesServiceProvider;
  private final Provider<? extends SystemPreferencesService> systemPreferencesServiceProvider;
  /**
   * MBassador is used raw here, while the service's parameter is MBassador<Any>. Passing the raw
   * value into that generic parameter is the unchecked conversion that the SuppressWarnings on
   * get() silences.
   */
  private final Provider<? extends MBassador> eventServiceProvider;
  private final Provider<? extends InitialLoadingApi> apiProvider;
  private final Provider<? extends AuthenticationService> authenticationServiceProvider;
  private final Provider<? extends ServiceProviderManager> serviceProviderManagerProvider;
  private final Provider<? extends OldReservationService> reservationServiceProvider;
  /**
   * apply() casts this PaymentMethodService, and also the customer billing account, product prices
   * and customer registration services below, to their Android implementation classes. Each of
   * these four Providers must therefore yield that class, or the first successful load throws
   * ClassCastException.
   */
  private final Provider<? extends PaymentMethodService> paymentMethodServiceProvider;
  private final Provider<? extends FavoriteSitesService> favoriteSitesServiceProvider;
  private final Provider<? extends CustomerBillingAccountService> customerBillingAccountServiceProvider;
  private final Provider<? extends BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;
  private final Provider<? extends ConfigurationManager> configurationManagerProvider;
  private final Provider<? extends CustomerRegistrationService> customerRegistrationServiceProvider;
  private final Provider<? extends StateService> stateServiceProvider;
  private final Provider<? extends ApiService> apiServiceProvider;
  /**
   * This Context is passed to Stripe's PaymentConfiguration.init on every successful load.
   */
  private final Provider<? extends Context> contextProvider;

  public InitialLoadingService_Factory(Provider<? extends TokenService> tokenServiceProvider,
      Provider<? extends DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<? extends SystemPreferencesService> systemPreferencesServiceProvider,
      Provider<? extends MBassador> eventServiceProvider, Provider<? extends InitialLoadingApi> apiProvider,
      Provider<? extends AuthenticationService> authenticationServiceProvider,
      Provider<? extends ServiceProviderManager> serviceProviderManagerProvider,
      Provider<? extends OldReservationService> reservationServiceProvider,
      Provider<? extends PaymentMethodService> paymentMethodServiceProvider,
      Provider<? extends FavoriteSitesService> favoriteSitesServiceProvider,
      Provider<? extends CustomerBillingAccountService> customerBillingAccountServiceProvider,
      Provider<? extends BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
      Provider<? extends ConfigurationManager> configurationManagerProvider,
      Provider<? extends CustomerRegistrationService> customerRegistrationServiceProvider,
      Provider<? extends StateService> stateServiceProvider, Provider<? extends ApiService> apiServiceProvider,
      Provider<? extends Context> contextProvider) {
    // Nothing here checks for null, so a null Provider only shows up as a NullPointerException
    // once get() runs.
    this.tokenServiceProvider = tokenServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiProvider = apiProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.reservationServiceProvider = reservationServiceProvider;
    this.paymentMethodServiceProvider = paymentMethodServiceProvider;
    this.favoriteSitesServiceProvider = favoriteSitesServiceProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
    this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public InitialLoadingService get() {
    // Providers are asked left to right, from tokenServiceProvider to contextProvider. If one
    // throws, construction stops before the later Providers are asked.
    return new InitialLoadingService(tokenServiceProvider.get(), driverPreferencesServiceProvider.get(),
        systemPreferencesServiceProvider.get(), eventServiceProvider.get(), apiProvider.get(),
        authenticationServiceProvider.get(), serviceProviderManagerProvider.get(), reservationServiceProvider.get(),
        paymentMethodServiceProvider.get(), favoriteSitesServiceProvider.get(), customerBillingAccountServiceProvider.get(),
        billingSPGlobalProductPricesServiceProvider.get(), configurationManagerProvider.get(),
        customerRegistrationServiceProvider.get(), stateServiceProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }
}
