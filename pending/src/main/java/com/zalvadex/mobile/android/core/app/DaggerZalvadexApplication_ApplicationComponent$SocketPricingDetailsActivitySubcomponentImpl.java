package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindSocketPricingActivity;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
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
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM_Factory;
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
 * Subcomponent that injects a SocketPricingDetailsActivity. Apart from the socket pricing view
 * model factory it owns, every dependency is read from the shared application component.
 */
final class DaggerZalvadexApplication_ApplicationComponent$SocketPricingDetailsActivitySubcomponentImpl implements ActivityBuilderModule_BindSocketPricingActivity.SocketPricingDetailsActivitySubcomponent {
  public final SocketPricingDetailsVM_Factory socketPricingDetailsVmFactory;
  public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent;

  public DaggerZalvadexApplication_ApplicationComponent$SocketPricingDetailsActivitySubcomponentImpl (
      DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponentImpl
  ) {
    applicationComponent = applicationComponentImpl;

    // Created once per subcomponent, so every injection through this subcomponent reuses the same
    // factory. Its three inputs come from the application component.
    socketPricingDetailsVmFactory = new SocketPricingDetailsVM_Factory(applicationComponent.pricingDetailsServiceFactory, applicationComponent.appContextFactory, applicationComponent.configurationManager);
  }

  @Override
  public void inject(Object socketPricingDetailsActivity) {

    // The cast throws ClassCastException if anything other than a SocketPricingDetailsActivity is
    // passed.
    injectSocketPricingDetailsActivity((SocketPricingDetailsActivity) socketPricingDetailsActivity);
  }

  /**
   * Fills the activity's fields in place. Each provider is asked once per call, and the view model
   * map is rebuilt on every injection.
   */
  private SocketPricingDetailsActivity injectSocketPricingDetailsActivity(SocketPricingDetailsActivity instance) {
    instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.applicationServiceLocatorImplProvider.get();

    instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.applicationDisplayFactoryImplProvider.get();

    instance.dispatchingInjector = applicationComponent.dispatchingActivityInjector();

    instance.eventsWrapper = (EventsWrapper) applicationComponent.mobileSocketEventsWrapperProvider.get();

    instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.systemServiceLocatorImplProvider.get();

    // View model providers keyed by view model class
    ImmutableMap.Builder viewModelProviders = ImmutableMap.builderWithExpectedSize(27);
    // The map is presized for 27 entries, which matches the 27 puts below. Keep both in step when
    // adding a view model. Each class may appear only once, because ImmutableMap does not accept
    // duplicate keys.
    viewModelProviders.put(MemberPageVM.class, applicationComponent.memberPageVmFactoryProvider);
    viewModelProviders.put(SplashVM.class, applicationComponent.splashVmFactoryProvider);
    viewModelProviders.put(AboutPageVM.class, applicationComponent.aboutPageVmFactoryProvider);
    viewModelProviders.put(LoginPageVM.class, applicationComponent.loginPageVmFactoryProvider);
    viewModelProviders.put(NotificationsPageVM.class, applicationComponent.notificationsPageVmFactoryProvider);
    viewModelProviders.put(BillingTransactionVM.class, applicationComponent.billingTransactionVmFactoryProvider);
    viewModelProviders.put(VehiclePageVM.class, applicationComponent.vehiclePageVmFactoryProvider);
    viewModelProviders.put(VehicleListPageVM.class, applicationComponent.vehicleListPageVmFactoryProvider);
    viewModelProviders.put(ReportIssueVM.class, applicationComponent.reportIssueVmFactoryProvider);
    viewModelProviders.put(MainVM.class, applicationComponent.mainVmFactoryProvider);
    viewModelProviders.put(SiteMapVM.class, applicationComponent.siteMapVmFactoryProvider);
    viewModelProviders.put(FindSiteListVM.class, applicationComponent.findSiteListVmFactoryProvider);
    viewModelProviders.put(SearchVM.class, applicationComponent.searchVmFactoryProvider);
    viewModelProviders.put(AstSearchVM.class, applicationComponent.astSearchVmFactoryProvider);
    viewModelProviders.put(AstStatusCheckVm.class, applicationComponent.astStatusCheckVmFactoryProvider);
    viewModelProviders.put(StationListVM.class, applicationComponent.stationListVmFactoryProvider);
    viewModelProviders.put(HomeChargerVM.class, applicationComponent.homeChargerVmFactoryProvider);
    viewModelProviders.put(FavoriteVM.class, applicationComponent.favoriteVmFactoryProvider);
    viewModelProviders.put(NearestPageVM.class, applicationComponent.nearestPageVmFactoryProvider);
    viewModelProviders.put(ActivationViewModel.class, applicationComponent.activationViewModelFactoryProvider);
    viewModelProviders.put(ProfileVm.class, applicationComponent.profileVmFactoryProvider);
    viewModelProviders.put(StationPageVM.class, applicationComponent.stationPageVmFactoryProvider);
    viewModelProviders.put(InvoiceListVM.class, applicationComponent.invoiceListVmFactoryProvider);
    viewModelProviders.put(InvoiceDetailsVM.class, applicationComponent.invoiceDetailsVmFactoryProvider);
    viewModelProviders.put(ProfileTormeVikVM.class, applicationComponent.profileTormeVikVmFactoryProvider);
    viewModelProviders.put(TormeVikVM.class, applicationComponent.tormeVikVmFactoryProvider);
    // Unlike the other entries, this factory belongs to this subcomponent rather than to the
    // application component. That is why this activity builds its own map instead of reusing a
    // shared view model factory.
    viewModelProviders.put(SocketPricingDetailsVM.class, socketPricingDetailsVmFactory);
    ImmutableMap viewModelProviderMap = viewModelProviders.a();
    // A new ViewModelFactory wraps the map, so each injected activity gets its own factory
    // instance.
    instance.viewModelFactory = new ViewModelFactory(viewModelProviderMap);
    // Returns the same instance it was given. inject ignores the result.
    return instance;
  }
}
