package com.zalvadex.mobile.android.driver.mvvm.feature.login;

import android.content.Context;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import net.engio.mbassy.bus.MBassador;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPageVM_Factory implements Factory<LoginPageVM> {
  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<MBassador> eventServiceProvider;

  public final Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  public final Provider<InitialLoadingService> initialLoadingServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<MustApproveConsentsHelper> mustApproveConsentsHelperProvider;

  public final Provider<Context> contextProvider;

  public LoginPageVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador> eventServiceProvider,
      Provider<SystemPreferencesService> systemPreferencesServiceProvider,
      Provider<InitialLoadingService> initialLoadingServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<MustApproveConsentsHelper> mustApproveConsentsHelperProvider,
      Provider<Context> contextProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
    this.initialLoadingServiceProvider = initialLoadingServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.mustApproveConsentsHelperProvider = mustApproveConsentsHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginPageVM get() {
    return new LoginPageVM(configurationManagerProvider.get(), authenticationServiceProvider.get(), eventServiceProvider.get(), systemPreferencesServiceProvider.get(), initialLoadingServiceProvider.get(), serviceProviderManagerProvider.get(), mustApproveConsentsHelperProvider.get(), contextProvider.get());
  }
}
