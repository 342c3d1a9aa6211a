package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindMainActivity;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM_Factory;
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
import com.zalvadex.mobile.android.driver.mvvm.feature.intro.AssistantIntroDialog;
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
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
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.google.common.collect.ImmutableMap;

/**
 * Subcomponent for MainActivity. It owns the HomePageVM factory and, on top of the base activity
 * fields, injects a dialog and two services.
 */
final class DaggerZalvadexApplication_ApplicationComponent$MainActivitySubcomponentImpl implements ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent {
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  /**
   * Created once per subcomponent and shared by every injection made through it.
   */
  public final HomePageVM_Factory homePageVmFactory;

  public DaggerZalvadexApplication_ApplicationComponent$MainActivitySubcomponentImpl(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;

    // The sixteen providers are passed by position, so their order must match the
    // HomePageVM_Factory constructor. Swapping two of them changes which service each parameter
    // receives.
    homePageVmFactory = new HomePageVM_Factory(applicationComponent.driverPreferencesServiceProvider, applicationComponent.configurationManagerProvider, applicationComponent.recentServiceFactoryProvider, applicationComponent.serviceProviderManagerProvider, applicationComponent.favoriteSitesServiceProvider, applicationComponent.locationServiceProvider, applicationComponent.authenticationServiceProvider, applicationComponent.providesAnonymousSessionServiceProvider, applicationComponent.chargingSessionManagerProvider, applicationComponent.systemServicesLocatorProvider, applicationComponent.providesDriverServicesLocatorProvider, applicationComponent.initialLoadingServiceProvider, applicationComponent.nearestSitesServiceFactoryProvider, applicationComponent.appContextFactoryProvider, applicationComponent.providesKotlinBillingPlansServiceProvider, applicationComponent.bannersServiceFactoryProvider);
  }

  @Override
  public final void inject(Object target) {
    // Any other target type fails here with ClassCastException.
    injectMainActivity((MainActivity) target);
  }

  /**
   * Fields are set on the given instance, which is returned unchanged otherwise. The map,
   * ViewModelFactory and AssistantIntroDialog are new on every call.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.providesDriverServicesLocatorProvider.get();
    instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.displayFactoryProvider.get();
    instance.dispatchingInjector = applicationComponent.dispatchingActivityInjector();
    instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();
    instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.systemServicesLocatorProvider.get();
    // 27 entries: the 26 shared providers plus HomePageVM. Putting a class twice makes build()
    // throw IllegalArgumentException when the activity is injected.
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
    // HomePageVM is reachable only through this map. The other view-model maps do not include it.
    builder.put(HomePageVM.class, homePageVmFactory);
    ImmutableMap map = builder.build();
    instance.viewModelFactory = new ViewModelFactory(map);
    // The dialog is constructed directly, not drawn from a provider, so each injection gets a new
    // dialog. The preferences service is fetched at injection time.
    instance.assistantIntroDialog = new AssistantIntroDialog((DriverPreferencesService) applicationComponent.driverPreferencesServiceProvider.get());
    instance.authenticationService = (AuthenticationService) applicationComponent.authenticationServiceProvider.get();
    instance.paymentMethodService = (PaymentMethodService) applicationComponent.paymentMethodServiceProvider.get();
    return instance;
  }
}
