/*
 * Dagger members injector that fills the three @Inject fields of CardService, taking one instance
 * from each provider on every injectMembers call.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardService_MembersInjector implements MembersInjector<CardService> {
  public final Provider<DriverPreferencesService> preferencesProvider;

  public final Provider<OldCustomerDetailService> customerDetailServiceProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  /**
   * The parameters come in the order preferences, customer detail service, authentication service,
   * matching the fields above.
   */
  public CardService_MembersInjector(Provider<DriverPreferencesService> provider1, Provider<OldCustomerDetailService> provider2, Provider<AuthenticationService> provider3) {
    this.preferencesProvider = provider1;
    this.customerDetailServiceProvider = provider2;
    this.authenticationServiceProvider = provider3;
  }

  /**
   * The fields are assigned directly, so they must stay non-private in CardService.
   */
  @Override
  public final void injectMembers(CardService instance) {
    instance.preferences = this.preferencesProvider.get();
    instance.customerDetailService = this.customerDetailServiceProvider.get();
    instance.authenticationService = this.authenticationServiceProvider.get();
  }
}
