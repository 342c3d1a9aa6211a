package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargeHistoryPage;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryServiceImpl_Factory;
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
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Injector for one ChargeHistoryPageActivity. Unlike the other activities, it owns its own
 * ChargeHistoryPageVM provider, so the view-model map it injects differs from the shared one.
 */
final class DaggerZalvadexApplication_ApplicationComponent$ChargeHistoryPageActivitySubcomponentImpl
    implements ActivityBuilderModule_BindChargeHistoryPage.ChargeHistoryPageActivitySubcomponent {
    public final Provider costBreakdownClickCallbackProvider;

    public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl component;

    public final ChargeHistoryPageVM_Factory chargeHistoryPageVMProvider;

    public DaggerZalvadexApplication_ApplicationComponent$ChargeHistoryPageActivitySubcomponentImpl(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent, ChargeHistoryPageActivity activity) {
        this.component = applicationComponent;
        // The same authentication provider feeds both the view-model factory and the history
        // service factory, so the two see the same source.
        Provider authenticationService = component.authenticationService;

        Provider apiServiceProvider = component.apiService;
        // These factories are built once for each subcomponent, not per inject. They only wrap the
        // application component's providers and resolve nothing until get() is called.
        this.chargeHistoryPageVMProvider = new ChargeHistoryPageVM_Factory(authenticationService,
                new ChargeHistoryServiceImpl_Factory(authenticationService, apiServiceProvider),
                component.configurationManager, component.customerDetailServiceFactory);

        // The activity itself serves as the cost breakdown click callback
        this.costBreakdownClickCallbackProvider = DoubleCheck.provider(InstanceFactory.a(activity));
    }

    @Override
    public void inject(Object instance) {
        // Any instance that is not a ChargeHistoryPageActivity fails here with ClassCastException
        // before any field is set.
        ChargeHistoryPageActivity chargeHistoryPageActivity = (ChargeHistoryPageActivity) instance;
        chargeHistoryPageActivity.androidDriverApplicationServiceLocator = (AndroidDriverApplicationServiceLocator) component.applicationServiceLocator.get();

        chargeHistoryPageActivity.applicationDisplayFactory = (ApplicationDisplayFactory) component.applicationDisplayFactory.get();

        chargeHistoryPageActivity.activityInjector = this.component.dispatchingAndroidInjector();

        chargeHistoryPageActivity.eventsWrapper = (EventsWrapper) component.eventsWrapper.get();

        chargeHistoryPageActivity.androidSystemServiceLocator = (AndroidSystemServiceLocator) component.systemServiceLocator.get();

        // The expected size 27 matches the 27 puts below. It is only a sizing hint, but keep it in
        // step when view models are added or removed. Each class key must appear once, since
        // ImmutableMap rejects duplicate keys.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(27);
        builder.put(MemberPageVM.class, component.memberPageVMProvider);
        builder.put(SplashVM.class, component.splashVMProvider);
        builder.put(AboutPageVM.class, component.aboutPageVMProvider);
        builder.put(LoginPageVM.class, component.loginPageVMProvider);
        builder.put(NotificationsPageVM.class, component.notificationsPageVMProvider);
        builder.put(BillingTransactionVM.class, component.billingTransactionVMProvider);
        builder.put(VehiclePageVM.class, component.vehiclePageVMProvider);
        builder.put(VehicleListPageVM.class, component.vehicleListPageVMProvider);
        builder.put(ReportIssueVM.class, component.reportIssueVMProvider);
        builder.put(MainVM.class, component.mainVMProvider);
        builder.put(SiteMapVM.class, component.siteMapVMProvider);
        builder.put(FindSiteListVM.class, component.findSiteListVMProvider);
        builder.put(SearchVM.class, component.searchVMProvider);
        builder.put(AstSearchVM.class, component.astSearchVMProvider);
        builder.put(AstStatusCheckVm.class, component.astStatusCheckVmProvider);
        builder.put(StationListVM.class, component.stationListVMProvider);
        builder.put(HomeChargerVM.class, component.homeChargerVMProvider);
        builder.put(FavoriteVM.class, component.favoriteVMProvider);
        builder.put(NearestPageVM.class, component.nearestPageVMProvider);
        builder.put(ActivationViewModel.class, component.activationViewModelProvider);
        builder.put(ProfileVm.class, component.profileVmProvider);
        builder.put(StationPageVM.class, component.stationPageVMProvider);
        builder.put(InvoiceListVM.class, component.invoiceListVMProvider);
        builder.put(InvoiceDetailsVM.class, component.invoiceDetailsVMProvider);
        builder.put(ProfileTormeVikVM.class, component.profileTormeVikVMProvider);
        builder.put(TormeVikVM.class, component.tormeVikVMProvider);
        // ChargeHistoryPageVM is the only entry served by this subcomponent's own provider. Every
        // other entry comes from the application component.
        builder.put(ChargeHistoryPageVM.class, this.chargeHistoryPageVMProvider);
        ImmutableMap map = builder.a();
        // The map and the ViewModelFactory are rebuilt on every inject. Each injection therefore
        // gets its own factory instance, while the underlying providers are shared.
        chargeHistoryPageActivity.viewModelFactory = new ViewModelFactory(map);

        // The adapter is created fresh on every inject, with the construction-time activity as its
        // cost breakdown callback.
        chargeHistoryPageActivity.historyRecyclerAdapter = new ChargeHistoryRecyclerAdapter((CustomerBillingAccountService)this.component.customerBillingAccountService.get(), (ConfigurationManager)this.component.configurationManager.get(), (ChargeHistoryRecyclerAdapter.CostBreakdownClickCallback)this.costBreakdownClickCallbackProvider.get());

        chargeHistoryPageActivity.apiService = (ApiService)this.component.apiService.get();
    }
}
