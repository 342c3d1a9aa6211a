/*
 * Dagger factory that builds a new ReportIssueVM on each get from five sources: configuration
 * manager, authentication, billing global product prices, service provider manager and an issue
 * service. The first four are javax.inject providers. The issue service comes from the concrete
 * IssueServiceImpl_Factory, and its result is cast to IssueService.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.IssueService;
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl_Factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportIssueVM_Factory implements Factory {
  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationProvider;

  public final Provider<BillingSPGlobalProductPricesService> billingPricesServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  /**
   * Held as the concrete factory type rather than a Provider, which is why get needs the
   * IssueService cast.
   */
  public final IssueServiceImpl_Factory issueServiceFactory;

  public ReportIssueVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationProvider,
      Provider<BillingSPGlobalProductPricesService> billingPricesServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      IssueServiceImpl_Factory issueServiceFactory) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationProvider = authenticationProvider;
    this.billingPricesServiceProvider = billingPricesServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.issueServiceFactory = issueServiceFactory;
  }

  @Override
  public final Object get() {
    // Arguments follow the constructor order, with the issue service last. A factory result that
    // is not an IssueService throws ClassCastException only when get runs, not at construction.
    return new ReportIssueVM(configurationManagerProvider.get(), authenticationProvider.get(), billingPricesServiceProvider.get(), serviceProviderManagerProvider.get(), (IssueService) issueServiceFactory.get());
  }
}
