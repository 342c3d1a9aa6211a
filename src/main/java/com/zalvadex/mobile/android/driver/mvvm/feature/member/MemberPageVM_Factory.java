/*
 * Dagger factory that builds a new MemberPageVM on each get from four providers, passed in this
 * order: authentication, old customer details, configuration manager and system preferences. The
 * old customer detail provider is Dagger's internal Provider type, while the other three are
 * javax.inject providers. Both kinds expose get, so the constructor call treats them alike.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.member;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberPageVM_Factory implements Factory {
  public final Provider<AuthenticationService> authenticationProvider;

  public final dagger.internal.Provider<OldCustomerDetailService> oldCustomerDetailProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<SystemPreferencesService> systemPreferencesProvider;

  public MemberPageVM_Factory(Provider<AuthenticationService> authenticationProvider,
      dagger.internal.Provider<OldCustomerDetailService> oldCustomerDetailProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<SystemPreferencesService> systemPreferencesProvider) {
    this.authenticationProvider = authenticationProvider;
    this.oldCustomerDetailProvider = oldCustomerDetailProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.systemPreferencesProvider = systemPreferencesProvider;
  }

  @Override
  public final Object get() {
    // There is no caching or null check: each call asks all four providers again and passes their
    // results straight through.
    return new MemberPageVM(authenticationProvider.get(), oldCustomerDetailProvider.get(), configurationManagerProvider.get(), systemPreferencesProvider.get());
  }
}
