package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargingTransactionDetails;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileTormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.google.common.collect.ImmutableMap;

/**
 * Subcomponent for ChargingTransactionDetailsActivity. It reaches every shared binding through
 * applicationComponent and owns only the ChargingTransactionVM factory, so that view model is
 * wired here and nowhere in the application-level providers.
 */
final class DaggerZalvadexApplication_ApplicationComponent$ChargingTransactionDetailsActivitySubcomponentImpl implements ActivityBuilderModule_BindChargingTransactionDetails.ChargingTransactionDetailsActivitySubcomponent {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  /**
   * Built once per subcomponent in the constructor, so every injection through the same
   * subcomponent reuses this factory object.
   */
  public final ChargingTransactionVM_Factory chargingTransactionVmFactory;

  public DaggerZalvadexApplication_ApplicationComponent$ChargingTransactionDetailsActivitySubcomponentImpl(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;

    // The service factory is created here around the API service provider and is not shared with
    // other subcomponents.
    chargingTransactionVmFactory = new ChargingTransactionVM_Factory(applicationComponent.appContextFactoryProvider, new ChargingTransactionServiceImpl_Factory(applicationComponent.apiServiceProvider), applicationComponent.customerBillingAccountServiceProvider);
  }

  @Override
  public final void inject(Object target) {
    // A target of any other type fails the cast with ClassCastException before any field is set.
    injectChargingTransactionDetailsActivity((ChargingTransactionDetailsActivity) target);
  }

  /**
   * Fields are assigned on the given instance, and the same instance is returned. The view-model
   * map and ViewModelFactory are rebuilt on every call.
   */
  private ChargingTransactionDetailsActivity injectChargingTransactionDetailsActivity(ChargingTransactionDetailsActivity instance) {
    instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.providesDriverServicesLocatorProvider.get();
    instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.displayFactoryProvider.get();
    instance.dispatchingInjector = applicationComponent.dispatchingActivityInjector();
    instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();
    instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.systemServicesLocatorProvider.get();
    // 27 entries: the 26 providers shared with other screens plus ChargingTransactionVM. The size
    // is only a capacity hint. A key put twice makes build() throw IllegalArgumentException at
    // injection time, so a class already listed must not be added again.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(27);
    builder.put(MemberPageVM.class, applicationComponent.memberPageVmFactoryProvider);
    builder.put(SplashVM.class, applicationComponent.splashVmFactoryProvider);
    builder.put(AboutPageVM.class, applicationComponent.aboutPageVmFactoryProvider);
    builder.put(LoginPageVM.class, applicationComponent.loginPageVmFactoryProvider);
    builder.put(NotificationsPageVM.class, applicationComponent.notificationsPageVmFactoryProvider);
    builder.put(BillingTransactionVM.class, applicationComponent.billingTransactionVmFactoryProvider);
    builder.put(VehiclePageVM.class, applicationComponent.vehiclePageVmFactoryProvider);
    builder.put(VehicleListPageVM.class, applicationComponent.vehicleListPageVmFactoryProvider);
    builder.put(ReportIssueVM.class, applicationComponent.reportIssueVmFactoryProvider);
    builder.put(MainVM.class, applicationComponent.mainVmFactoryProvider);
    builder.put(SiteMapVM.class, applicationComponent.siteMapVmFactoryProvider);
    builder.put(FindSiteListVM.class, applicationComponent.findSiteListVmFactoryProvider);
    builder.put(SearchVM.class, applicationComponent.searchVmFactoryProvider);
    builder.put(AstSearchVM.class, applicationComponent.astSearchVmFactoryProvider);
    builder.put(AstStatusCheckVm.class, applicationComponent.astStatusCheckVmFactoryProvider);
    builder.put(StationListVM.class, applicationComponent.stationListVmFactoryProvider);
    builder.put(HomeChargerVM.class, applicationComponent.homeChargerVmFactoryProvider);
    builder.put(FavoriteVM.class, applicationComponent.favoriteVmFactoryProvider);
    builder.put(NearestPageVM.class, applicationComponent.nearestPageVmFactoryProvider);
    builder.put(ActivationViewModel.class, applicationComponent.activationViewModelFactoryProvider);
    builder.put(ProfileVm.class, applicationComponent.profileVmFactoryProvider);
    builder.put(StationPageVM.class, applicationComponent.stationPageVmFactoryProvider);
    builder.put(InvoiceListVM.class, applicationComponent.invoiceListVmFactoryProvider);
    builder.put(InvoiceDetailsVM.class, applicationComponent.invoiceDetailsVmFactoryProvider);
    builder.put(ProfileTormeVikVM.class, applicationComponent.profileTormeVikVmFactoryProvider);
    builder.put(TormeVikVM.class, applicationComponent.tormeVikVmFactoryProvider);
    // This is the only entry that comes from this subcomponent. The map built for MainActivity
    // holds HomePageVM in this slot instead, so each screen's factory can create only its own
    // extra view model.
    builder.put(ChargingTransactionVM.class, chargingTransactionVmFactory);
    ImmutableMap map = builder.build();
    // ViewModelFactory takes the whole map. A view-model class missing from it cannot be produced
    // for this activity.
    instance.viewModelFactory = new ViewModelFactory(map);
    return instance;
  }
}
