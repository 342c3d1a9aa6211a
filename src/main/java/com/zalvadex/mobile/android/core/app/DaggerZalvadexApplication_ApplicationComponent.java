/*
 * Builds the application's object graph by hand. The Builder collects five modules, and
 * ApplicationComponentImpl turns every binding into a provider, in dependency order, before
 * anything is injected. Its inject methods then copy provider results into fields of activities,
 * fragments, views, dialogs and services. Scoped services are shared by all injections of one
 * component. View models come from maps of class to unscoped factory, so each request makes a new
 * one. Seven activities and one fragment are served through the dispatching injector; their
 * subcomponents reuse the application component's providers and add only a few screen-local
 * pieces, such as a view model factory or the activity as a click callback.
 */
package com.zalvadex.mobile.android.core.app;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.zalvadex.mobile.android.core.activity.ComponentsTestActivity;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.modules.NetworkModule;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideBannersApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideBillingsApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideHttpClientFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideInitialLoadingApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideInvoiceApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideLandmarksApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvidePlacesApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideRetrofitClientFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideSitesApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideSocketsApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideStationApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideStationListApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideTormeVikApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideUserActivationApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideUserRequestedEventsApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideVehiclesApiFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardReportActivity;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity;
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity;
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterInvitedMemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity;
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.SettingsPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindBillingTransactionsActivity;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargeHistoryPage;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargingTransactionDetails;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindLoginActivity;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindMainActivity;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindSocketPricingActivity;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindVehiclePageActivity;
import com.zalvadex.mobile.android.driver.config.BaseModule;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideDataEncrypterFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideDisplayFactoryFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideEventServiceFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideLocationServiceFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideNetworkServiceFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvidePicassoFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideTokenServiceFactory;
import com.zalvadex.mobile.android.driver.config.ConfigModule;
import com.zalvadex.mobile.android.driver.config.ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory;
import com.zalvadex.mobile.android.driver.config.ConfigModule_ProvideAndroidSystemServiceLocatorFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideAnalyticsServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideAnonymousSessionServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideApiServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBillingPlanServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBillingTransactionServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBrainTreeGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCardServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideConfigurationManagerFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCouponServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCustomerBillingAccountServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCustomerDetailServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCustomerRegistrationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideDriverPreferencesServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideNavigatorServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideNetsGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideOldCarModelManufacturerServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideOldCustomerCarServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvidePaymentAdyenGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvidePaymentGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvidePaymentMethodServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideReservationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideServiceProviderManagerFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStateServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStatementServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStationChargeTransactionServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStripeGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideSystemPreferencesServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideWebSocketServiceFactory;
import com.zalvadex.mobile.android.driver.config.VehicleModule;
import com.zalvadex.mobile.android.driver.config.VehicleModule_ProvideCarModelManufacturerServiceFactory;
import com.zalvadex.mobile.android.driver.config.VehicleModule_ProvideCustomerCarServiceFactory;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.SiteInBoundsPagingService_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository.SiteInBoundsRepository_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileTormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileTormeVikVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.TormeVikServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.recent.RecentServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.intro.AssistantIntroDialog;
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceRepositoryImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.UserRequestedEventServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.PricingDetailsServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepositoryImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository.SocketRepository;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository.SocketRepositoryImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM_Factory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService_Factory;
import com.zalvadex.mobile.android.driver.service.NavigatorService;
import com.zalvadex.mobile.android.driver.service.NavigatorService_MembersInjector;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.android.driver.view.ReservationItem;
import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.driver.view.SiteSocketItemView;
import com.zalvadex.mobile.android.driver.view.TooltipView;
import com.zalvadex.mobile.android.driver.view.slider.MaterialSwipeView;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog;
import com.zalvadex.mobile.android.driver.widget.otp.GooglePayActivity;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService_MembersInjector;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenRegisterDropInService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService_MembersInjector;
import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService;
import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService_MembersInjector;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService_MembersInjector;
import com.zalvadex.mobile.android.slider.fragment.ImageSliderPage;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ApiService_MembersInjector;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.AuthenticationService_Factory;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper;
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper_Factory;
import com.zalvadex.mobile.core.service.OnlineStateProvider_Factory;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.core.service.WebSocketService_MembersInjector;
import com.zalvadex.mobile.core.service.ZalvadexFirebaseMessagingService;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.BannersServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.BillingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.zalvadex.mobile.driver.core.service.CardService;
import com.zalvadex.mobile.driver.core.service.CardService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld;
import com.zalvadex.mobile.driver.core.service.CustomerDetailServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.NearestSitesServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;
import com.zalvadex.mobile.driver.core.service.OldReservationService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.zalvadex.mobile.driver.core.service.StatementService;
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Objects;
import net.engio.mbassy.bus.MBassador;

/**
 * The Dagger component of the application. builder() takes the modules and build() makes the
 * ApplicationComponentImpl that ZalvadexApplication stores in ApplicationComponentHolder.
 */
public final class DaggerZalvadexApplication_ApplicationComponent {
  /**
   * The class cannot be instantiated; components are made only through builder().
   */
  private DaggerZalvadexApplication_ApplicationComponent() {
  }

  /**
   * Each call returns a new Builder with all five module fields null. Two components built from
   * two builders share no scoped objects, since every DoubleCheck provider belongs to one
   * ApplicationComponentImpl.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules the component uses. Every field is public and starts null until assigned.
   */
  public static final class Builder {
      /**
       * No setter method exists for this field or for networkModule. Unless one is assigned
       * directly, build() stores a new default module in it.
       */
      public VehicleModule vehicleModule;

      /**
       * Required: build() fails while this is null. It can be set through baseModule(...) or by
       * assigning the public field.
       */
      public BaseModule baseModule;

      /**
       * Like vehicleModule, it has no setter and defaults to a new NetworkModule in build(). Every
       * Retrofit API binding and the HTTP client are made from this module.
       */
      public NetworkModule networkModule;

      /**
       * Required by build(). The only bindings taken from this module are the two service
       * locators.
       */
      public ConfigModule configModule;

      /**
       * Optional; build() creates a default when it is still null. Most scoped services in the
       * component, from preferences to payment gateways, come from this module.
       */
      public ServiceModule serviceModule;

      /**
       * checkNotNull throws NullPointerException at once on a null module, so the error shows here
       * and not later in build(). A second call replaces the module stored by the first.
       */
      public Builder configModule(ConfigModule configModule) {
        this.configModule = Preconditions.checkNotNull(configModule);
        return this;
      }

      /**
       * Same null rule as configModule(...). This module supplies the app context, event bus,
       * encrypter, display factory, token, location, network service and Picasso bindings.
       */
      public Builder baseModule(BaseModule baseModule) {
        this.baseModule = Preconditions.checkNotNull(baseModule);
        return this;
      }

      /**
       * Passing null throws NullPointerException here. To get the default module, skip this call
       * and let build() create it.
       */
      public Builder serviceModule(ServiceModule serviceModule) {
        this.serviceModule = Preconditions.checkNotNull(serviceModule);
        return this;
      }

      /**
       * The config and base modules take constructor arguments, so they must be given; the others
       * are created here when not given.
       */
      public ZalvadexApplication.ApplicationComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the missing class. Both
        // checks run before any default module is created, so a failed build() leaves the builder
        // as it was.
        Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
        Preconditions.checkBuilderRequirement(baseModule, BaseModule.class);
        // Each default is stored back into the builder. Calling build() twice therefore hands the
        // same module objects to two separate components, each with its own scoped instances.
        if (serviceModule == null) {
          this.serviceModule = new ServiceModule();
        }
        if (vehicleModule == null) {
          this.vehicleModule = new VehicleModule();
        }
        if (networkModule == null) {
          this.networkModule = new NetworkModule();
        }
        // The arguments go in the order config, service, base, vehicle, network, which the
        // constructor's parameter list expects. The wiring happens in that constructor.
        return new ApplicationComponentImpl(configModule, serviceModule, baseModule, vehicleModule, networkModule);
      }
  }

  /**
   * Application-wide Dagger component. Every provider field is assigned once in the constructor and
   * never reassigned. Providers wrapped in DoubleCheck hand out one shared instance for the life of
   * this component. Providers kept as bare factories build a new object on every get(). Nothing is
   * built in the constructor itself; objects appear only on the first get().
   */
  static final class ApplicationComponentImpl
      implements ZalvadexApplication.ApplicationComponent {
    /**
     * Always this same component instance.
     */
    public final ApplicationComponentImpl
        componentImpl = this;

    /**
     * Kept after construction because injectCustomerContractSliderView calls the module's context
     * method directly instead of going through a provider.
     */
    public final BaseModule baseModule;

    /**
     * Typed as the concrete factory. The ChargingTransactionDetails, MainActivity and
     * SocketPricingDetails subcomponents read this field when they build their own view model
     * factories.
     */
    public final BaseModule_ProvideAppContextFactory provideAppContextProvider;

    /**
     * Raw Provider type, as for most fields here: every read must cast the result, and the inject
     * methods cast it to MBassador.
     */
    public final Provider provideEventServiceProvider;

    /**
     * Scoped encrypter. Both preference services and ApiService's members injector take it, so all
     * of them share one instance.
     */
    public final Provider provideDataEncrypterProvider;

    /**
     * Scoped system preferences. The HTTP and Retrofit clients, authentication, the web socket and
     * ApiService injectors, several view models and the system locator all read this one instance.
     */
    public final Provider provideSystemPreferencesServiceProvider;

    /**
     * Scoped configuration manager. It takes only the bus, and it is the input that appears most
     * often across the view model factories and members injectors below.
     */
    public final Provider provideConfigurationManagerProvider;

    /**
     * Scoped display factory. displayFactory() returns it, and most inject methods assign it, so
     * every screen shares one instance.
     */
    public final Provider provideDisplayFactoryProvider;

    /**
     * No inject method assigns the UserAccount directly. It reaches screens only through the
     * authentication service, view models, repositories and the charging session manager built
     * with it.
     */
    public final Provider userAccountProvider;

    /**
     * Scoped consents helper, taken by ApiService's injector, the HTTP client, Picasso and the
     * login view model.
     */
    public final Provider mustApproveConsentsHelperProvider;

    /**
     * Scoped online state. ApiService's injector, the activation and station page view models and
     * the charging session manager take it, so all of them read one state object.
     */
    public final Provider onlineStateProvider;

    /**
     * Scoped wrapper around the event bus. Every activity inject method assigns it to
     * eventsWrapper, and the Firebase messaging service receives it too.
     */
    public final Provider eventsWrapperProvider;

    /**
     * Scoped ApiService. Most service factories take it, and the splash, profile, about and
     * subcomponent-injected screens also get it as a field.
     */
    public final Provider provideApiServiceProvider;

    /**
     * Scoped anonymous session service. Authentication, the socket repository, HomePageVM and the
     * system locator all receive this one instance.
     */
    public final Provider provideAnonymousSessionServiceProvider;

    /**
     * Scoped token service. Authentication, InitialLoadingService, the registration and web socket
     * injectors and the system locator read it.
     */
    public final Provider provideTokenServiceProvider;

    public final Provider provideRetrofitClientProvider;

    /**
     * Scoped activation repository. Authentication, customer registration and the activation view
     * model take it.
     */
    public final Provider userActivationRepositoryImplProvider;

    public final Provider authenticationServiceProvider;

    /**
     * Scoped old customer detail service. The member page view model, CardService's injector, the
     * application locator and ProfilePageActivity receive this one instance.
     */
    public final Provider provideCustomerDetailServiceProvider;

    /**
     * Concrete factory type and no DoubleCheck wrapper: the view model map below hands out this
     * factory, so every request builds a new view model.
     */
    public final MemberPageVM_Factory memberPageVMProvider;

    /**
     * Scoped driver preferences. It is read by many repositories and view models, by the Ast
     * activities, by MainActivity's intro dialog and by HomePageVM.
     */
    public final Provider provideDriverPreferencesServiceProvider;

    /**
     * Scoped initial loading API. InitialLoadingService is the only binding that takes it.
     */
    public final Provider provideInitialLoadingApiProvider;

    /**
     * Scoped manager that takes only the bus. State service, initial loading, many view models,
     * the Stripe injector, HomePageVM, the system locator and two page activities read it.
     */
    public final Provider provideServiceProviderManagerProvider;

    /**
     * Scoped old reservation service. Initial loading and the application locator are its two
     * readers.
     */
    public final Provider provideReservationServiceProvider;

    /**
     * Scoped payment gateway service. The payment method and registration injectors and the
     * application locator read it.
     */
    public final Provider providePaymentGatewayServiceProvider;

    /**
     * Scoped payment method service. Registration, initial loading, the navigator injector, the
     * application locator and MainActivity share this one instance.
     */
    public final Provider providePaymentMethodServiceProvider;

    /**
     * Scoped sites API. Favorites, both site-in-bounds bindings, recent, station list, nearest
     * sites and the site map all reach the network through it.
     */
    public final Provider provideSitesApiProvider;

    /**
     * Scoped, unlike most *Impl fields here. Initial loading, the map, list, search, favorite and
     * nearest view models and HomePageVM all see the same favorites service.
     */
    public final Provider favoriteSitesServiceImplProvider;

    /**
     * Scoped billing account service. It is handed to initial loading, billing plans, the profile
     * view model, the navigator and Stripe injectors, both recycler adapters,
     * ChargingTransactionVM and several page activities.
     */
    public final Provider provideCustomerBillingAccountServiceProvider;

    /**
     * Scoped; it takes only the bus. It reaches initial loading, registration, the report issue
     * view model, the navigator injector and two page activities.
     */
    public final Provider provideBillingSPGlobalProductPricesServiceProvider;

    /**
     * Scoped registration service. Initial loading, the activation view model, three gateway
     * injectors, the application locator and ProfilePageActivity share it.
     */
    public final Provider provideCustomerRegistrationServiceProvider;

    /**
     * Scoped state service, built from the bus, ApiService and the service provider manager.
     */
    public final Provider provideStateServiceProvider;

    public final Provider initialLoadingServiceProvider;

    /**
     * Scoped location service. Many view models and HomePageVM take it, and so do the system
     * locator and the Ast activities.
     */
    public final Provider provideLocationServiceProvider;

    /**
     * From here the *VM_Factory fields are unscoped and stored under their concrete types. Each is
     * placed in every view model map, so each get() on one builds a new view model.
     */
    public final SplashVM_Factory splashVMProvider;

    public final AboutPageVM_Factory aboutPageVMProvider;

    public final LoginPageVM_Factory loginPageVMProvider;

    public final NotificationsPageVM_Factory notificationsPageVMProvider;

    /**
     * Unscoped service factory. It is read only by the BillingTransactionVM factory, so each such
     * view model gets its own service.
     */
    public final BillingTransactionServiceImpl_Factory billingTransactionServiceImplProvider;

    public final BillingTransactionVM_Factory billingTransactionVMProvider;

    public final CustomerCarServiceImpl_Factory customerCarServiceImplProvider;

    /**
     * Scoped customer car service from VehicleModule. It is separate from the old ServiceModule
     * customer car service that the application locator receives.
     */
    public final Provider provideCustomerCarServiceProvider;

    /**
     * Scoped car model service from VehicleModule. It is separate from the old binding the
     * application locator receives.
     */
    public final Provider provideCarModelManufacturerServiceProvider;

    public final VehiclePageVM_Factory vehiclePageVMProvider;

    /**
     * Unscoped vehicle service. The vehicle list, profile TormeVik and TormeVik view models each
     * receive a new one from it.
     */
    public final VehicleServiceImpl_Factory vehicleServiceImplProvider;

    public final VehicleListPageVM_Factory vehicleListPageVMProvider;

    /**
     * Unscoped issue service, read only by the report issue view model factory.
     */
    public final IssueServiceImpl_Factory issueServiceImplProvider;

    public final ReportIssueVM_Factory reportIssueVMProvider;

    /**
     * MainVM factory. It takes the scoped initial loading service, user account, bus, service
     * provider manager, events wrapper and context.
     */
    public final MainVM_Factory mainVMProvider;

    /**
     * Unscoped; only SiteMapVM's factory reads it, so each SiteMapVM gets its own repository over
     * the shared sites API.
     */
    public final SiteInBoundsRepository_Factory siteInBoundsRepositoryProvider;

    /**
     * Unscoped billing plans service. SiteMapVM, NearestPageVM and HomePageVM each receive a new
     * one over the scoped billings API.
     */
    public final KotlinBillingPlansServiceImpl_Factory kotlinBillingPlansServiceImplProvider;

    public final SiteMapVM_Factory siteMapVMProvider;

    /**
     * Unscoped paging service, read only by FindSiteListVM's factory.
     */
    public final SiteInBoundsPagingService_Factory siteInBoundsPagingServiceProvider;

    public final FindSiteListVM_Factory findSiteListVMProvider;

    /**
     * Raw Provider because it holds a DoubleCheck wrapper: unlike the recent service beside it,
     * the search service is one shared instance.
     */
    public final Provider searchServiceImplProvider;

    /**
     * Unscoped; SearchVM and HomePageVM read it. SearchVM receives it through a cast to Provider.
     */
    public final RecentServiceImpl_Factory recentServiceImplProvider;

    public final SearchVM_Factory searchVMProvider;

    /**
     * Unscoped station service, read by the Ast search, Ast status and station page view model
     * factories.
     */
    public final StationServiceImpl_Factory stationServiceImplProvider;

    public final AstSearchVM_Factory astSearchVMProvider;

    public final AstStatusCheckVm_Factory astStatusCheckVmProvider;

    /**
     * Unscoped repository, read by the station list and home charger view model factories.
     */
    public final StationListRepository_Factory stationListRepositoryProvider;

    public final StationListVM_Factory stationListVMProvider;

    public final HomeChargerVM_Factory homeChargerVMProvider;

    public final FavoriteVM_Factory favoriteVMProvider;

    /**
     * Unscoped, read by the nearest page view model and HomePageVM factories.
     */
    public final NearestSitesServiceImpl_Factory nearestSitesServiceImplProvider;

    public final NearestPageVM_Factory nearestPageVMProvider;

    public final ActivationViewModel_Factory activationViewModelProvider;

    /**
     * Scoped coupon service. The profile view model, the navigator injector and the application
     * locator share it.
     */
    public final Provider provideCouponServiceProvider;

    public final ProfileVm_Factory profileVmProvider;

    /**
     * An InstanceFactory: every get() returns the same injector object that was created in the
     * constructor.
     */
    public final Factory webSocketServiceMembersInjectorProvider;

    /**
     * Scoped web socket service. The station page view model, the socket repository and the system
     * locator all use this one instance.
     */
    public final Provider provideWebSocketServiceProvider;

    public final StationPageVM_Factory stationPageVMProvider;

    /**
     * Scoped invoice API, shared by the invoice service and the invoice repository.
     */
    public final Provider provideInvoiceApiProvider;

    /**
     * Unscoped, read only by the invoice list view model factory.
     */
    public final InvoiceServiceImpl_Factory invoiceServiceImplProvider;

    public final InvoiceListVM_Factory invoiceListVMProvider;

    /**
     * Unscoped, read only by the invoice details view model factory.
     */
    public final InvoiceRepositoryImpl_Factory invoiceRepositoryImplProvider;

    public final InvoiceDetailsVM_Factory invoiceDetailsVMProvider;

    /**
     * Unscoped TormeVik service. The profile TormeVik and TormeVik view model factories each get a
     * new one per view model.
     */
    public final TormeVikServiceImpl_Factory tormeVikServiceImplProvider;

    public final ProfileTormeVikVM_Factory profileTormeVikVMProvider;

    /**
     * Scoped sockets API. The socket repository and the pricing details service read it.
     */
    public final Provider provideSocketsApiProvider;

    public final SocketRepositoryImpl_Factory socketRepositoryImplProvider;

    public final Provider socketRepositoryProvider;

    /**
     * Scoped charging session manager. TormeVikVM and HomePageVM receive it.
     */
    public final Provider chargingSessionManagerProvider;

    public final TormeVikVM_Factory tormeVikVMProvider;

    /**
     * Read by dispatchingAndroidInjector() on every call. These fields are assigned near the end of
     * the constructor, so that method gives null entries if it runs before construction finishes.
     */
    public final Provider chargeHistoryPageActivityInjectorFactoryProvider;

    public final Provider chargingTransactionDetailsActivityInjectorFactoryProvider;

    public final Provider billingTransactionPageActivityInjectorFactoryProvider;

    public final Provider vehiclePageActivityInjectorFactoryProvider;

    public final Provider mainActivityInjectorFactoryProvider;

    public final Provider loginPageActivityInjectorFactoryProvider;

    public final Provider socketPricingDetailsActivityInjectorFactoryProvider;

    public final Provider homePageFragmentInjectorFactoryProvider;

    public final Provider provideNetworkServiceProvider;

    /**
     * Scoped old station service. The application locator is the only place it is handed out.
     */
    public final Provider provideStationServiceProvider;

    /**
     * The old customer car binding from ServiceModule. The application locator receives it, not
     * the VehicleModule one.
     */
    public final Provider provideOldCustomerCarServiceProvider;

    /**
     * Scoped card service, assigned to the application locator's cardService.
     */
    public final Provider provideCardServiceProvider;

    /**
     * Scoped statement service, assigned to the application locator.
     */
    public final Provider provideStatementServiceProvider;

    /**
     * Scoped charge transaction service, taken from the bus, ApiService and authentication.
     */
    public final Provider provideStationChargeTransactionServiceProvider;

    /**
     * Scoped billing plan service; it depends on the billing account service, which is assigned
     * earlier in the constructor.
     */
    public final Provider provideBillingPlanServiceProvider;

    /**
     * Scoped old billing transaction service. It is separate from the unscoped
     * billingTransactionServiceImplProvider that BillingTransactionVM uses.
     */
    public final Provider provideBillingTransactionServiceProvider;

    /**
     * Scoped navigator service, whose members injector takes nine providers.
     */
    public final Provider provideNavigatorServiceProvider;

    /**
     * Scoped Adyen gateway service. AdyenPaymentPageActivity is the only place it is injected.
     */
    public final Provider providePaymentAdyenGatewayServiceProvider;

    /**
     * Scoped BrainTree gateway service, assigned to the application locator.
     */
    public final Provider provideBrainTreeGatewayServiceProvider;

    /**
     * Scoped Stripe gateway service, assigned to the application locator.
     */
    public final Provider provideStripeGatewayServiceProvider;

    /**
     * Scoped old car model service, assigned to the application locator's
     * carModelManufacturerServiceOld.
     */
    public final Provider provideOldCarModelManufacturerServiceProvider;

    /**
     * Scoped analytics service. Only injectSystemServiceLocator asks for it.
     */
    public final Provider provideAnalyticsServiceProvider;

    /**
     * Scoped Picasso. Its module method takes the context, bus, ApiService, system preferences,
     * events wrapper and consents helper.
     */
    public final Provider providePicassoProvider;

    public final Provider provideAndroidDriverApplicationServiceLocatorProvider;

    /**
     * Scoped system locator from ConfigModule. Every view, dialog and fragment inject method reads
     * it.
     */
    public final Provider provideAndroidSystemServiceLocatorProvider;

    public final Provider provideNetsGatewayServiceProvider;

    /**
     * Read only by the ChargeHistory subcomponent, which passes it to ChargeHistoryPageVM's
     * factory.
     */
    public final CustomerDetailServiceImpl_Factory customerDetailServiceImplProvider;

    /**
     * Unscoped banners service; HomePageVM's factory is its only reader.
     */
    public final BannersServiceImpl_Factory bannersServiceImplProvider;

    /**
     * Unscoped pricing service; only the SocketPricingDetails subcomponent's view model factory
     * reads it.
     */
    public final PricingDetailsServiceImpl_Factory pricingDetailsServiceImplProvider;

    /**
     * Each provider is assigned before any later line passes it on as a dependency, so the order
     * here is dependency-first. Moving a line above one whose field it reads would pass a null field
     * into the factory, and the failure would only show on the first get(). Keep new bindings below
     * everything they take.
     */
    public ApplicationComponentImpl(ConfigModule configModuleParam,
        ServiceModule serviceModuleParam, BaseModule baseModuleParam,
        VehicleModule vehicleModuleParam, NetworkModule networkModuleParam) {
      this.baseModule = baseModuleParam;
      // Not wrapped in DoubleCheck, so every get() calls back into the BaseModule method. The
      // appContextFactory local further down is this same object.
      this.provideAppContextProvider = BaseModule_ProvideAppContextFactory.create(baseModuleParam);
      // The event service comes first because most of the bindings below take it. DoubleCheck makes
      // it one shared bus, so every service, view model and injected eventBus field sees the same
      // instance.
      provideEventServiceProvider = DoubleCheck.provider(BaseModule_ProvideEventServiceFactory.create(baseModuleParam));
      // Scoped encrypter taken from BaseModule. Both preference services and ApiService's injector
      // read it, so it must stay above them.
      provideDataEncrypterProvider = DoubleCheck.provider(BaseModule_ProvideDataEncrypterFactory.create(baseModuleParam));
      // Takes the context, bus and encrypter. All three are assigned above this line, so none of
      // them is passed as null.
      provideSystemPreferencesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSystemPreferencesServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider, provideDataEncrypterProvider));
      // Depends only on the bus, so it can sit this early. Almost every later binding takes it.
      provideConfigurationManagerProvider = DoubleCheck.provider(ServiceModule_ProvideConfigurationManagerFactory.create(serviceModuleParam, provideEventServiceProvider));
      // The display factory needs only the context provider.
      provideDisplayFactoryProvider = DoubleCheck.provider(BaseModule_ProvideDisplayFactoryFactory.create(baseModuleParam, this.provideAppContextProvider));
      // UserAccount_Factory takes no dependencies. The DoubleCheck wrapper makes one UserAccount
      // that authentication, the main view model, the site and station bindings and the charging
      // session manager all share.
      userAccountProvider = DoubleCheck.provider(UserAccount_Factory.create());
      // Its four inputs, the context, configuration manager, display factory and user account, are
      // all assigned above.
      mustApproveConsentsHelperProvider = DoubleCheck.provider(new MustApproveConsentsHelper_Factory(this.provideAppContextProvider, provideConfigurationManagerProvider, provideDisplayFactoryProvider, userAccountProvider));
      // OnlineStateProvider_Factory takes no dependencies. DoubleCheck makes one shared online
      // state.
      onlineStateProvider = DoubleCheck.provider(OnlineStateProvider_Factory.create());
      // InstanceHolder.INSTANCE is one shared factory object with no per-component state.
      // EventsWrapper runs on the IO dispatcher it supplies.
      DispatchersModule_ProvidesIoDispatcherFactory ioDispatcherFactory = DispatchersModule_ProvidesIoDispatcherFactory.InstanceHolder.INSTANCE;
      // Takes the shared bus and the IO dispatcher factory from the line above.
      eventsWrapperProvider = DoubleCheck.provider(new EventsWrapper_Factory(provideEventServiceProvider, ioDispatcherFactory));
      // The module builds ApiService and also receives this members injector in an InstanceFactory.
      // The injector fills the fields backed by its six providers. Those providers are only read
      // when the injector runs, so none of them is created until the first get() on
      // provideApiServiceProvider.
      provideApiServiceProvider = DoubleCheck.provider(ServiceModule_ProvideApiServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider,
          InstanceFactory.create(new ApiService_MembersInjector(provideSystemPreferencesServiceProvider, provideConfigurationManagerProvider, provideDataEncrypterProvider, mustApproveConsentsHelperProvider, onlineStateProvider, eventsWrapperProvider))));
      // The anonymous session service needs only the context.
      provideAnonymousSessionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAnonymousSessionServiceFactory.create(serviceModuleParam, this.provideAppContextProvider));
      // The token service needs only the context. Authentication, set further down, reads it.
      provideTokenServiceProvider = DoubleCheck.provider(BaseModule_ProvideTokenServiceFactory.create(baseModuleParam, this.provideAppContextProvider));
      // Kept as a local because only the Retrofit binding below takes it. The client depends on the
      // API service, the events wrapper and the consents helper, so every request made through
      // Retrofit shares those singletons.
      Provider provideHttpClientProvider = DoubleCheck.provider(new NetworkModule_ProvideHttpClientFactory(networkModuleParam, provideSystemPreferencesServiceProvider, provideEventServiceProvider, eventsWrapperProvider, provideApiServiceProvider, mustApproveConsentsHelperProvider));
      // Every *Api provider below is built from this one scoped Retrofit client. All network APIs
      // therefore share one client and one HTTP stack.
      provideRetrofitClientProvider = DoubleCheck.provider(new NetworkModule_ProvideRetrofitClientFactory(networkModuleParam, provideSystemPreferencesServiceProvider, provideHttpClientProvider));
      // A local, because only the activation repository on the next line takes it. Like every *Api
      // binding, it is scoped over the shared Retrofit client.
      Provider provideUserActivationApiProvider = DoubleCheck.provider(new NetworkModule_ProvideUserActivationApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Scoped, so authentication, registration and the activation view model all see one
      // repository.
      userActivationRepositoryImplProvider = DoubleCheck.provider(new UserActivationRepositoryImpl_Factory(provideUserActivationApiProvider));
      // One shared AuthenticationService for the component. The customer detail, reservation,
      // payment and most view model bindings below read it, so it must stay above them.
      authenticationServiceProvider = DoubleCheck.provider(new AuthenticationService_Factory(userActivationRepositoryImplProvider, provideApiServiceProvider, provideEventServiceProvider, provideAnonymousSessionServiceProvider, provideSystemPreferencesServiceProvider, provideTokenServiceProvider, userAccountProvider));
      // Reads authentication, so it must come after authenticationServiceProvider.
      provideCustomerDetailServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCustomerDetailServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider, authenticationServiceProvider));
      // View model factories are left unscoped on purpose, so each get() returns a fresh
      // MemberPageVM. The services it receives are still the shared singletons.
      memberPageVMProvider = new MemberPageVM_Factory(authenticationServiceProvider, provideCustomerDetailServiceProvider, provideConfigurationManagerProvider, provideSystemPreferencesServiceProvider);
      // Same three inputs as system preferences: context, bus and encrypter. It is a separate
      // scoped binding, so the two preference services are different objects.
      provideDriverPreferencesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDriverPreferencesServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider, provideDataEncrypterProvider));
      // Scoped initial loading API over the shared Retrofit client.
      provideInitialLoadingApiProvider = DoubleCheck.provider(new NetworkModule_ProvideInitialLoadingApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Takes only the bus; the state service and initial loading depend on it.
      provideServiceProviderManagerProvider = DoubleCheck.provider(ServiceModule_ProvideServiceProviderManagerFactory.create(serviceModuleParam, provideEventServiceProvider));
      // Takes ApiService, authentication and the bus, all assigned above.
      provideReservationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideReservationServiceFactory.create(serviceModuleParam, provideApiServiceProvider, authenticationServiceProvider, provideEventServiceProvider));
      // Takes only the context and the configuration manager.
      providePaymentGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentGatewayServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideConfigurationManagerProvider));
      // Its injector takes the payment gateway, authentication and configuration manager, so the
      // gateway line must stay above this one.
      providePaymentMethodServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentMethodServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideApiServiceProvider, provideEventServiceProvider,
          InstanceFactory.create(new PaymentMethodService_MembersInjector(providePaymentGatewayServiceProvider, authenticationServiceProvider, provideConfigurationManagerProvider))));
      // Scoped sites API; the favorites service on the next line needs it.
      provideSitesApiProvider = DoubleCheck.provider(new NetworkModule_ProvideSitesApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Takes six inputs: context, sites API, bus, driver preferences, authentication and
      // configuration manager.
      favoriteSitesServiceImplProvider = DoubleCheck.provider(new FavoriteSitesServiceImpl_Factory(this.provideAppContextProvider, provideSitesApiProvider, provideEventServiceProvider, provideDriverPreferencesServiceProvider, authenticationServiceProvider, provideConfigurationManagerProvider));
      // The billing account service's injector adds the configuration manager and authentication
      // after the module builds it from context, bus and ApiService.
      provideCustomerBillingAccountServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCustomerBillingAccountServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider, provideApiServiceProvider,
          InstanceFactory.create(new CustomerBillingAccountService_MembersInjector(provideConfigurationManagerProvider, authenticationServiceProvider))));
      // Takes only the bus. Registration's injector, the next binding, reads it.
      provideBillingSPGlobalProductPricesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory.create(serviceModuleParam, provideEventServiceProvider));
      // The registration injector takes seven providers, including the payment method and gateway
      // services. All seven are assigned above.
      provideCustomerRegistrationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCustomerRegistrationServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider, provideApiServiceProvider, userActivationRepositoryImplProvider,
          InstanceFactory.create(new CustomerRegistrationService_MembersInjector(provideBillingSPGlobalProductPricesServiceProvider, authenticationServiceProvider, provideTokenServiceProvider, providePaymentMethodServiceProvider, providePaymentGatewayServiceProvider, provideDriverPreferencesServiceProvider, provideConfigurationManagerProvider))));
      // Reads the service provider manager, which is assigned a few lines up.
      provideStateServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStateServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider, provideServiceProviderManagerProvider));
      // InitialLoadingService takes seventeen providers. Its first get() builds every scoped service
      // in that list that does not exist yet, including authentication, payment, billing and
      // registration.
      initialLoadingServiceProvider = DoubleCheck.provider(new InitialLoadingService_Factory(provideTokenServiceProvider, provideDriverPreferencesServiceProvider, provideSystemPreferencesServiceProvider, provideEventServiceProvider, provideInitialLoadingApiProvider, authenticationServiceProvider, provideServiceProviderManagerProvider, provideReservationServiceProvider, providePaymentMethodServiceProvider, favoriteSitesServiceImplProvider, provideCustomerBillingAccountServiceProvider, provideBillingSPGlobalProductPricesServiceProvider, provideConfigurationManagerProvider, provideCustomerRegistrationServiceProvider, provideStateServiceProvider, provideApiServiceProvider, this.provideAppContextProvider));
      // The location service takes the context and bus. It must come before SplashVM, which reads
      // it.
      provideLocationServiceProvider = DoubleCheck.provider(BaseModule_ProvideLocationServiceFactory.create(baseModuleParam, this.provideAppContextProvider, provideEventServiceProvider));
      // Must follow initialLoadingServiceProvider and provideLocationServiceProvider, both of
      // which it takes.
      splashVMProvider = new SplashVM_Factory(authenticationServiceProvider, initialLoadingServiceProvider, provideDriverPreferencesServiceProvider, provideLocationServiceProvider);
      // Takes only the configuration manager and the service provider manager.
      aboutPageVMProvider = new AboutPageVM_Factory(provideConfigurationManagerProvider, provideServiceProviderManagerProvider);
      // Takes eight providers, among them initial loading and the consents helper, so it must stay
      // below both.
      loginPageVMProvider = new LoginPageVM_Factory(provideConfigurationManagerProvider, authenticationServiceProvider, provideEventServiceProvider, provideSystemPreferencesServiceProvider, initialLoadingServiceProvider, provideServiceProviderManagerProvider, mustApproveConsentsHelperProvider, this.provideAppContextProvider);
      // A local scoped API; only the user-requested event service on the next line reads it.
      Provider provideUserRequestedEventsApiProvider = DoubleCheck.provider(new NetworkModule_ProvideUserRequestedEventsApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // A scoped local service; the notifications view model factory is its only reader.
      Provider userRequestedEventServiceImplProvider = DoubleCheck.provider(new UserRequestedEventServiceImpl_Factory(provideUserRequestedEventsApiProvider));
      // The notifications view model takes that local service, the context and the configuration
      // manager.
      notificationsPageVMProvider = new NotificationsPageVM_Factory(userRequestedEventServiceImplProvider, this.provideAppContextProvider, provideConfigurationManagerProvider);
      // Unscoped, so each BillingTransactionVM built from the next factory receives a new service
      // over the shared ApiService.
      billingTransactionServiceImplProvider = new BillingTransactionServiceImpl_Factory(provideApiServiceProvider);
      // The billing transaction view model takes the configuration manager and the unscoped
      // service above.
      billingTransactionVMProvider = new BillingTransactionVM_Factory(provideConfigurationManagerProvider, billingTransactionServiceImplProvider);
      customerCarServiceImplProvider = new CustomerCarServiceImpl_Factory(provideEventServiceProvider, provideApiServiceProvider, authenticationServiceProvider);
      // The customer car service impl factory is unscoped. It is reached here only through this
      // scoped VehicleModule provider, which creates the customer car service once.
      provideCustomerCarServiceProvider = DoubleCheck.provider(VehicleModule_ProvideCustomerCarServiceFactory.create(vehicleModuleParam, customerCarServiceImplProvider));
      // This impl factory is not kept in a field, so the scoped provider is its only way in.
      provideCarModelManufacturerServiceProvider = DoubleCheck.provider(VehicleModule_ProvideCarModelManufacturerServiceFactory.create(vehicleModuleParam,
          new CarModelManufacturerServiceImpl_Factory(provideApiServiceProvider)));
      // Takes the two scoped VehicleModule services above, plus configuration, authentication and
      // system preferences.
      vehiclePageVMProvider = new VehiclePageVM_Factory(provideConfigurationManagerProvider, authenticationServiceProvider, provideCustomerCarServiceProvider, provideCarModelManufacturerServiceProvider, provideSystemPreferencesServiceProvider);
      // A local scoped vehicles API; only the vehicle service impl reads it.
      Provider provideVehiclesApiProvider = DoubleCheck.provider(new NetworkModule_ProvideVehiclesApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped vehicle service. Three view model factories below take it.
      vehicleServiceImplProvider = new VehicleServiceImpl_Factory(provideVehiclesApiProvider, provideConfigurationManagerProvider, authenticationServiceProvider);
      // The vehicle list view model takes the unscoped vehicle service, configuration,
      // authentication and context.
      vehicleListPageVMProvider = new VehicleListPageVM_Factory(vehicleServiceImplProvider, provideConfigurationManagerProvider, authenticationServiceProvider, this.provideAppContextProvider);
      // Unscoped issue service over ApiService.
      issueServiceImplProvider = new IssueServiceImpl_Factory(provideApiServiceProvider);
      // The report issue view model takes five providers, ending with the issue service above.
      reportIssueVMProvider = new ReportIssueVM_Factory(provideConfigurationManagerProvider, authenticationServiceProvider, provideBillingSPGlobalProductPricesServiceProvider, provideServiceProviderManagerProvider, issueServiceImplProvider);
      // Takes the scoped initial loading service and user account, so MainVM instances share them.
      mainVMProvider = new MainVM_Factory(initialLoadingServiceProvider, userAccountProvider, provideEventServiceProvider, provideServiceProviderManagerProvider, eventsWrapperProvider, this.provideAppContextProvider);
      // Unscoped repository over the sites API, driver preferences, service provider manager and
      // configuration.
      siteInBoundsRepositoryProvider = new SiteInBoundsRepository_Factory(provideSitesApiProvider, this.provideAppContextProvider, provideDriverPreferencesServiceProvider, provideServiceProviderManagerProvider, provideConfigurationManagerProvider);
      // A local scoped billings API; the billing plans service on the next line is its only
      // reader.
      Provider provideBillingsApiProvider = DoubleCheck.provider(new NetworkModule_ProvideBillingsApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped billing plans service over the billings API.
      kotlinBillingPlansServiceImplProvider = new KotlinBillingPlansServiceImpl_Factory(provideBillingsApiProvider);
      // SiteMapVM takes eleven providers. The site-in-bounds repository and billing plans service
      // are unscoped; the others are shared.
      siteMapVMProvider = new SiteMapVM_Factory(siteInBoundsRepositoryProvider, provideConfigurationManagerProvider, provideDriverPreferencesServiceProvider, provideLocationServiceProvider, kotlinBillingPlansServiceImplProvider, provideServiceProviderManagerProvider, initialLoadingServiceProvider, provideEventServiceProvider, favoriteSitesServiceImplProvider, userAccountProvider, this.provideAppContextProvider);
      // Unscoped paging service with nine inputs, among them location, favorites and user account.
      siteInBoundsPagingServiceProvider = new SiteInBoundsPagingService_Factory(provideSitesApiProvider, provideDriverPreferencesServiceProvider, provideServiceProviderManagerProvider, provideEventServiceProvider, provideConfigurationManagerProvider, this.provideAppContextProvider, provideLocationServiceProvider, favoriteSitesServiceImplProvider, userAccountProvider);
      // FindSiteListVM takes the paging service plus five shared services.
      findSiteListVMProvider = new FindSiteListVM_Factory(siteInBoundsPagingServiceProvider, provideDriverPreferencesServiceProvider, favoriteSitesServiceImplProvider, provideConfigurationManagerProvider, authenticationServiceProvider, provideLocationServiceProvider);
      // A local scoped places API; the scoped search service is its only reader.
      Provider providePlacesApiProvider = DoubleCheck.provider(new NetworkModule_ProvidePlacesApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Scoped search service, so SearchVM and HomePageVM users see one instance.
      searchServiceImplProvider = DoubleCheck.provider(new SearchServiceImpl_Factory(providePlacesApiProvider));
      // A local scoped landmarks API; the recent service is its only reader.
      Provider provideLandmarksApiProvider = DoubleCheck.provider(new NetworkModule_ProvideLandmarksApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped recent service with six inputs, including two APIs and the favorites service.
      recentServiceImplProvider = new RecentServiceImpl_Factory(this.provideAppContextProvider, provideLandmarksApiProvider, provideSitesApiProvider, provideConfigurationManagerProvider, authenticationServiceProvider, favoriteSitesServiceImplProvider);
      // The (Provider) cast only changes the static type of the concrete factory field. SearchVM
      // takes seven providers.
      searchVMProvider = new SearchVM_Factory(provideLocationServiceProvider, provideConfigurationManagerProvider, provideDriverPreferencesServiceProvider, authenticationServiceProvider, searchServiceImplProvider, (Provider) recentServiceImplProvider, this.provideAppContextProvider);
      // A local scoped station API; the station service impl on the next line reads it.
      Provider provideStationApiProvider = DoubleCheck.provider(new NetworkModule_ProvideStationApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped station service, read by the Ast search, Ast status and station page view models.
      stationServiceImplProvider = new StationServiceImpl_Factory(this.provideAppContextProvider, provideStationApiProvider, provideDriverPreferencesServiceProvider, provideConfigurationManagerProvider, userAccountProvider, provideApiServiceProvider);
      // The Ast search view model takes the context, ApiService, the unscoped station service and
      // driver preferences.
      astSearchVMProvider = new AstSearchVM_Factory(this.provideAppContextProvider, provideApiServiceProvider, stationServiceImplProvider, provideDriverPreferencesServiceProvider);
      // The same four inputs as AstSearchVM, in the same order.
      astStatusCheckVmProvider = new AstStatusCheckVm_Factory(this.provideAppContextProvider, provideApiServiceProvider, stationServiceImplProvider, provideDriverPreferencesServiceProvider);
      // A local scoped station list API; only the station list repository reads it.
      Provider provideStationListApiProvider = DoubleCheck.provider(new NetworkModule_ProvideStationListApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped repository with seven inputs. The station list and home charger view models each
      // get their own.
      stationListRepositoryProvider = new StationListRepository_Factory(this.provideAppContextProvider, provideStationListApiProvider, provideDriverPreferencesServiceProvider, provideServiceProviderManagerProvider, provideConfigurationManagerProvider, userAccountProvider, provideApiServiceProvider);
      // StationListVM takes eight providers, including the sites API directly as well as the
      // repository.
      stationListVMProvider = new StationListVM_Factory(userAccountProvider, stationListRepositoryProvider, favoriteSitesServiceImplProvider, provideSitesApiProvider, provideLocationServiceProvider, provideConfigurationManagerProvider, provideEventServiceProvider, this.provideAppContextProvider);
      // The home charger view model takes only the station list repository.
      homeChargerVMProvider = new HomeChargerVM_Factory(stationListRepositoryProvider);
      // The favorite view model takes favorites, authentication, configuration and context.
      favoriteVMProvider = new FavoriteVM_Factory(favoriteSitesServiceImplProvider, authenticationServiceProvider, provideConfigurationManagerProvider, this.provideAppContextProvider);
      // Unscoped nearest sites service over the sites API.
      nearestSitesServiceImplProvider = new NearestSitesServiceImpl_Factory(provideSitesApiProvider, provideConfigurationManagerProvider, userAccountProvider, this.provideAppContextProvider);
      // NearestPageVM takes eight providers, including the unscoped billing plans and nearest
      // sites services.
      nearestPageVMProvider = new NearestPageVM_Factory(provideDriverPreferencesServiceProvider, provideConfigurationManagerProvider, provideServiceProviderManagerProvider, kotlinBillingPlansServiceImplProvider, nearestSitesServiceImplProvider, favoriteSitesServiceImplProvider, provideLocationServiceProvider, userAccountProvider);
      // The activation view model takes seven providers, among them the registration service and
      // online state.
      activationViewModelProvider = new ActivationViewModel_Factory(provideConfigurationManagerProvider, userActivationRepositoryImplProvider, provideApiServiceProvider, provideCustomerRegistrationServiceProvider, authenticationServiceProvider, this.provideAppContextProvider, onlineStateProvider);
      // Scoped coupon service over ApiService.
      provideCouponServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCouponServiceFactory.create(serviceModuleParam, provideApiServiceProvider));
      // ProfileVm takes seven providers, including the coupon service from the previous line.
      profileVmProvider = new ProfileVm_Factory(this.provideAppContextProvider, provideCouponServiceProvider, authenticationServiceProvider, provideConfigurationManagerProvider, provideCustomerBillingAccountServiceProvider, provideDisplayFactoryProvider, initialLoadingServiceProvider);
      // Unlike the other members injectors, this one is kept in a field before being handed to the
      // web socket provide method. The injector reads its four providers only when it runs.
      webSocketServiceMembersInjectorProvider = InstanceFactory.create(new WebSocketService_MembersInjector(provideSystemPreferencesServiceProvider, provideApiServiceProvider, provideTokenServiceProvider, provideConfigurationManagerProvider));
      // The web socket service's module method takes the context, the bus and the injector stored
      // on the previous line.
      provideWebSocketServiceProvider = DoubleCheck.provider(ServiceModule_ProvideWebSocketServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider, webSocketServiceMembersInjectorProvider));
      // StationPageVM takes nine providers, among them the scoped web socket service, so every
      // station page shares one socket service.
      stationPageVMProvider = new StationPageVM_Factory(stationServiceImplProvider, provideWebSocketServiceProvider, provideConfigurationManagerProvider, provideEventServiceProvider, provideDisplayFactoryProvider, userAccountProvider, onlineStateProvider, this.provideAppContextProvider, provideLocationServiceProvider);
      // Scoped invoice API; both the invoice service and the repository below read it.
      provideInvoiceApiProvider = DoubleCheck.provider(new NetworkModule_ProvideInvoiceApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped invoice service over the invoice API and context.
      invoiceServiceImplProvider = new InvoiceServiceImpl_Factory(provideInvoiceApiProvider, this.provideAppContextProvider);
      // InvoiceListVM takes the unscoped service and ApiService.
      invoiceListVMProvider = new InvoiceListVM_Factory(invoiceServiceImplProvider, provideApiServiceProvider);
      // Unscoped repository over context and invoice API.
      invoiceRepositoryImplProvider = new InvoiceRepositoryImpl_Factory(this.provideAppContextProvider, provideInvoiceApiProvider);
      // InvoiceDetailsVM takes the unscoped repository and ApiService.
      invoiceDetailsVMProvider = new InvoiceDetailsVM_Factory(invoiceRepositoryImplProvider, provideApiServiceProvider);
      // A local scoped TormeVik API; only the TormeVik service impl reads it.
      Provider provideTormeVikApiProvider = DoubleCheck.provider(new NetworkModule_ProvideTormeVikApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped TormeVik service over that API and authentication.
      tormeVikServiceImplProvider = new TormeVikServiceImpl_Factory(provideTormeVikApiProvider, authenticationServiceProvider);
      // ProfileTormeVikVM takes the TormeVik service, context and the unscoped vehicle service.
      profileTormeVikVMProvider = new ProfileTormeVikVM_Factory(tormeVikServiceImplProvider, this.provideAppContextProvider, vehicleServiceImplProvider);
      // Scoped sockets API. It must precede the socket repository and the pricing service, which
      // read it.
      provideSocketsApiProvider = DoubleCheck.provider(new NetworkModule_ProvideSocketsApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // On its own this factory builds a new repository on every get(), so calling get() on this
      // field directly gives an unshared copy.
      socketRepositoryImplProvider = new SocketRepositoryImpl_Factory(provideWebSocketServiceProvider, userAccountProvider, provideAnonymousSessionServiceProvider, provideSocketsApiProvider);
      // The shared socket repository. The charging session manager and the Ast search and status
      // injections all read this wrapper, so they see one repository.
      socketRepositoryProvider = DoubleCheck.provider(socketRepositoryImplProvider);
      // The charging session manager takes the main dispatcher, while EventsWrapper above takes the
      // IO one.
      DispatchersModule_ProvidesMainDispatcherFactory mainDispatcherFactory = DispatchersModule_ProvidesMainDispatcherFactory.InstanceHolder.INSTANCE;
      chargingSessionManagerProvider = DoubleCheck.provider(new ChargingSessionManager_Factory(socketRepositoryProvider, userAccountProvider, onlineStateProvider, eventsWrapperProvider, mainDispatcherFactory));
      // This is the same object as this.provideAppContextProvider. The lines below use both names.
      BaseModule_ProvideAppContextFactory appContextFactory = this.provideAppContextProvider;
      // A new TormeVikVM is built per get(), but all of them share the single
      // ChargingSessionManager above.
      tormeVikVMProvider = new TormeVikVM_Factory(chargingSessionManagerProvider, tormeVikServiceImplProvider, vehicleServiceImplProvider, appContextFactory, userAccountProvider);
      // Providers of the subcomponent factories used by the dispatching injector. Each get() builds
    // a new subcomponent factory bound to this component; nothing is cached between calls.
      chargeHistoryPageActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          // componentImpl is the final field set to this when the component is created, so each
          // subcomponent factory is bound to the component that made it.
          return new ChargeHistoryPageActivitySubcomponentFactory(componentImpl);
        }
      };
      chargingTransactionDetailsActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new ChargingTransactionDetailsActivitySubcomponentFactory(componentImpl);
        }
      };
      billingTransactionPageActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new BillingTransactionPageActivitySubcomponentFactory(componentImpl);
        }
      };
      vehiclePageActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new VehiclePageActivitySubcomponentFactory(componentImpl);
        }
      };
      mainActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new MainActivitySubcomponentFactory(componentImpl);
        }
      };
      loginPageActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new LoginPageActivitySubcomponentFactory(componentImpl);
        }
      };
      socketPricingDetailsActivityInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new SocketPricingDetailsActivitySubcomponentFactory(componentImpl);
        }
      };
      homePageFragmentInjectorFactoryProvider = new Provider() {
        @Override
        public final Object get() {
          return new HomePageFragmentSubcomponentFactory(componentImpl);
        }
      };
      // Same context provider as elsewhere, reached through the appContextFactory alias.
      provideNetworkServiceProvider = DoubleCheck.provider(BaseModule_ProvideNetworkServiceFactory.create(baseModuleParam, appContextFactory, provideEventServiceProvider));
      // The old station service's injector takes driver preferences, configuration and the display
      // factory.
      provideStationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStationServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider,
          InstanceFactory.create(new OldStationService_MembersInjector(provideDriverPreferencesServiceProvider, provideConfigurationManagerProvider, provideDisplayFactoryProvider))));
      // Old customer car service from ServiceModule. It takes the bus, ApiService and
      // authentication.
      provideOldCustomerCarServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOldCustomerCarServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider, authenticationServiceProvider));
      // The card service's injector reads the customer detail service, which is assigned earlier
      // in the constructor.
      provideCardServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCardServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider,
          InstanceFactory.create(new CardService_MembersInjector(provideDriverPreferencesServiceProvider, provideCustomerDetailServiceProvider, authenticationServiceProvider))));
      // Statement service over the bus and ApiService.
      provideStatementServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStatementServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider));
      // Charge transaction service over the bus, ApiService and authentication.
      provideStationChargeTransactionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStationChargeTransactionServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider, authenticationServiceProvider));
      // Billing plan service; it reads the billing account service, which is assigned above.
      provideBillingPlanServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBillingPlanServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider, provideCustomerBillingAccountServiceProvider));
      // Old billing transaction service over the bus and ApiService.
      provideBillingTransactionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBillingTransactionServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider));
      // The navigator injector takes nine providers, among them coupon, payment method and billing
      // account services. All nine are assigned above.
      provideNavigatorServiceProvider = DoubleCheck.provider(ServiceModule_ProvideNavigatorServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideEventServiceProvider,
          InstanceFactory.create(new NavigatorService_MembersInjector(provideDisplayFactoryProvider, provideCouponServiceProvider, authenticationServiceProvider, provideSystemPreferencesServiceProvider, provideCustomerBillingAccountServiceProvider, providePaymentMethodServiceProvider, provideBillingSPGlobalProductPricesServiceProvider, provideConfigurationManagerProvider, eventsWrapperProvider))));
      // The Adyen gateway's injector adds the configuration manager and display factory.
      providePaymentAdyenGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentAdyenGatewayServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideApiServiceProvider,
          InstanceFactory.create(new AdyenGatewayService_MembersInjector(provideConfigurationManagerProvider, provideDisplayFactoryProvider))));
      // The BrainTree gateway's injector takes authentication, configuration and the registration
      // service.
      provideBrainTreeGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBrainTreeGatewayServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideApiServiceProvider,
          InstanceFactory.create(new BrainTreeGatewayService_MembersInjector(authenticationServiceProvider, provideConfigurationManagerProvider, provideCustomerRegistrationServiceProvider))));
      // The Stripe gateway's injector takes six shared services, including billing account and
      // registration.
      provideStripeGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStripeGatewayServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideApiServiceProvider,
          InstanceFactory.create(new StripeGatewayService_MembersInjector(provideServiceProviderManagerProvider, authenticationServiceProvider, provideDisplayFactoryProvider, provideCustomerBillingAccountServiceProvider, provideCustomerRegistrationServiceProvider, provideConfigurationManagerProvider))));
      // Old car model service over the bus and ApiService.
      this.provideOldCarModelManufacturerServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOldCarModelManufacturerServiceFactory.create(serviceModuleParam, provideEventServiceProvider, provideApiServiceProvider));
      // Analytics service over the bus only.
      provideAnalyticsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAnalyticsServiceFactory.create(serviceModuleParam, provideEventServiceProvider));
      // Picasso takes six inputs from four modules' bindings, all assigned above.
      providePicassoProvider = DoubleCheck.provider(BaseModule_ProvidePicassoFactory.create(baseModuleParam, this.provideAppContextProvider, provideEventServiceProvider, provideApiServiceProvider, provideSystemPreferencesServiceProvider, eventsWrapperProvider, mustApproveConsentsHelperProvider));
      // The two locators are the most widely injected objects. DoubleCheck makes every activity,
      // fragment, view, dialog and service share one instance of each.
      provideAndroidDriverApplicationServiceLocatorProvider = DoubleCheck.provider(ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory.create(configModuleParam));
      // Scoped system locator. Its module method takes only the ConfigModule.
      provideAndroidSystemServiceLocatorProvider = DoubleCheck.provider(ConfigModule_ProvideAndroidSystemServiceLocatorFactory.create(configModuleParam));
      // The Nets gateway's injector takes authentication, configuration, registration and
      // ApiService.
      provideNetsGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvideNetsGatewayServiceFactory.create(serviceModuleParam, this.provideAppContextProvider, provideApiServiceProvider,
          InstanceFactory.create(new NetsGatewayService_MembersInjector(authenticationServiceProvider, provideConfigurationManagerProvider, provideCustomerRegistrationServiceProvider, provideApiServiceProvider))));
      // This unscoped impl factory is separate from provideCustomerDetailServiceProvider. Each get()
      // builds a new impl, not the OldCustomerDetailService that ProfilePageActivity receives.
      customerDetailServiceImplProvider = new CustomerDetailServiceImpl_Factory(authenticationServiceProvider, provideApiServiceProvider);
      // A local scoped banners API; the banners service on the next line is its only reader.
      Provider provideBannersApiProvider = DoubleCheck.provider(new NetworkModule_ProvideBannersApiFactory(networkModuleParam, provideRetrofitClientProvider));
      // Unscoped banners service over that API and system preferences.
      bannersServiceImplProvider = new BannersServiceImpl_Factory(provideBannersApiProvider, provideSystemPreferencesServiceProvider);
      // The pricing service and the socket repository share one scoped sockets API.
      pricingDetailsServiceImplProvider = new PricingDetailsServiceImpl_Factory(provideSocketsApiProvider);
    }

    /**
     * Delegates to dispatchingAndroidInjector(), so each call builds a new injector over the same
     * eight factory providers. The subcomponents call this method, and the inject methods call the
     * delegate directly.
     */
    @Override
    public DispatchingAndroidInjector<Object> dispatchingActivityInjector() {
      return dispatchingAndroidInjector();
    }

    /**
     * Casts the scoped display factory, so callers get the same object the inject methods assign.
     */
    @Override
    public ApplicationDisplayFactory displayFactory() {
      return (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
    }

    /**
     * Fills ten fields of the given locator from scoped providers. The first call builds any of
     * those services not yet created, such as ApiService, authentication and the web socket
     * service.
     */
    @Override
    public void injectSystemServiceLocator(AbstractSystemServiceLocator serviceLocator) {
      serviceLocator.eventBus = (MBassador) provideEventServiceProvider.get();
      serviceLocator.serviceProviderManager = (ServiceProviderManager) provideServiceProviderManagerProvider.get();
      serviceLocator.apiService = (ApiService) provideApiServiceProvider.get();
      serviceLocator.anonymousSessionService = (AnonymousSessionService) provideAnonymousSessionServiceProvider.get();
      serviceLocator.tokenService = (TokenService) provideTokenServiceProvider.get();
      serviceLocator.authenticationService = (AuthenticationService) authenticationServiceProvider.get();
      serviceLocator.locationService = (LocationService) provideLocationServiceProvider.get();
      // The web socket service is scoped, so this is the instance the socket repository and
      // station page view models also receive.
      serviceLocator.webSocketService = (WebSocketService) provideWebSocketServiceProvider.get();
      serviceLocator.systemPreferencesService = (SystemPreferencesService) provideSystemPreferencesServiceProvider.get();
      serviceLocator.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      // The analytics service subscribes itself to the bus when it is built; nothing else asks for it.
      provideAnalyticsServiceProvider.get();
    }

    /**
     * Fills 23 fields of the driver locator, each from a scoped provider. The Adyen and Nets
     * gateways are not among them; those reach their screens through the inject methods.
     */
    @Override
    public void injectApplicationServiceLocator(AndroidDriverApplicationServiceLocator serviceLocator) {
      serviceLocator.configurationManager = (ConfigurationManager) provideConfigurationManagerProvider.get();
      serviceLocator.reservationService = (OldReservationService) provideReservationServiceProvider.get();
      serviceLocator.billingTransactionService = (OldBillingTransactionService) provideBillingTransactionServiceProvider.get();
      serviceLocator.billingPlanService = (BillingPlanService) provideBillingPlanServiceProvider.get();
      serviceLocator.stationChargeTransactionService = (StationChargeTransactionService) provideStationChargeTransactionServiceProvider.get();
      serviceLocator.statementService = (StatementService) provideStatementServiceProvider.get();
      serviceLocator.cardService = (CardService) provideCardServiceProvider.get();
      serviceLocator.stationService = (OldStationService) provideStationServiceProvider.get();
      // From the old ServiceModule binding, not the VehicleModule customer car service that
      // VehiclePageVM receives.
      serviceLocator.customerCarService = (CustomerCarServiceOld) provideOldCustomerCarServiceProvider.get();
      // The same instance ProfilePageActivity gets as customerDetailService.
      serviceLocator.customerDetailService = (OldCustomerDetailService) provideCustomerDetailServiceProvider.get();
      serviceLocator.navigatorService = (NavigatorService) provideNavigatorServiceProvider.get();
      serviceLocator.paymentGatewayService = (PaymentGatewayService) providePaymentGatewayServiceProvider.get();
      serviceLocator.paymentMethodService = (PaymentMethodService) providePaymentMethodServiceProvider.get();
      serviceLocator.brainTreeGatewayService = (BrainTreeGatewayService) provideBrainTreeGatewayServiceProvider.get();
      serviceLocator.stripeGatewayService = (StripeGatewayService) provideStripeGatewayServiceProvider.get();
      serviceLocator.driverPreferencesService = (DriverPreferencesService) provideDriverPreferencesServiceProvider.get();
      serviceLocator.stateService = (StateService) provideStateServiceProvider.get();
      serviceLocator.billingSPGlobalProductPricesService = (BillingSPGlobalProductPricesService) provideBillingSPGlobalProductPricesServiceProvider.get();
      // The old ServiceModule binding, separate from the VehicleModule car model service.
      serviceLocator.carModelManufacturerServiceOld = (CarModelManufacturerServiceOld) provideOldCarModelManufacturerServiceProvider.get();
      serviceLocator.customerBillingAccountService = (CustomerBillingAccountService) provideCustomerBillingAccountServiceProvider.get();
      serviceLocator.customerRegistrationService = (CustomerRegistrationService) provideCustomerRegistrationServiceProvider.get();
      serviceLocator.couponService = (CouponService) provideCouponServiceProvider.get();
      // Picasso is the one non-service field here. It is the same instance ProfilePageActivity's
      // injection reads.
      serviceLocator.picasso = (Picasso) providePicassoProvider.get();
    }

    /**
     * The base five fields, then the activity's own locators. driverServiceLocator and
     * applicationServiceLocator come from the same DoubleCheck provider, so they hold one object,
     * and the same goes for systemServiceLocator and androidServiceLocator.
     */
    @Override
    public final void inject(
        AvailableBillingPlanSubscriptionActivity activity) {
      // The cast is needed because the provider fields are raw Provider types. A module returning
      // another type would fail here with ClassCastException.
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      // dispatchingAndroidInjector() builds a new injector for each injected activity.
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.systemServiceLocator2 = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.driverServiceLocator2 = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(RegisterCardPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      // The system locator is set through the fragment's members-injector helper, while the other
      // field is assigned directly. Both values come from the same scoped providers either way.
      RegisterCardPageFragment_MembersInjector.injectSystemServiceLocator(fragment, (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get());
    }

    @Override
    public final void inject(MemberPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // viewModelFactory() returns a new factory over the 26 shared entries. MemberPageVM is one
      // of them.
      activity.viewModelFactory = viewModelFactory();
      // The event service binding yields an MBassador. This is the same bus that EventsWrapper and
      // the services were built with.
      activity.eventBus = (MBassador) provideEventServiceProvider.get();
    }

    /**
     * Views receive only what they read; here that is the display factory and configuration
     * manager, both scoped.
     */
    @Override
    public final void inject(TooltipView view) {
      view.displayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      view.configurationManager = (ConfigurationManager) provideConfigurationManagerProvider.get();
    }

    /**
     * Handled like the card page fragment: the driver locator is assigned directly and the system
     * locator goes through the helper.
     */
    @Override
    public final void inject(RegisterVehiclePageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      RegisterVehiclePageFragment_MembersInjector.injectSystemServiceLocator(fragment, (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get());
    }

    @Override
    public final void inject(PaymentMethodPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // serviceLocator is a second field holding the same driver locator object as
      // driverServiceLocator.
      activity.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(MyVehiclesPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The map behind this factory has VehicleListPageVM but no screen-local entry.
      activity.viewModelFactory = viewModelFactory();
    }

    @Override
    public final void inject(ReportIssuePageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The shared map includes ReportIssueVM, built fresh per request with the issue service.
      activity.viewModelFactory = viewModelFactory();
    }

    @Override
    public final void inject(StationItemView view) {
      // Views receive just the two scoped locators.
      view.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // Both locators are scoped, so every station item view shares them with the rest of the app.
      view.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(SiteSocketItemView view) {
      // The driver locator and the authentication service are the only fields this view receives.
      view.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      // Views get the shared AuthenticationService itself, not a copy.
      view.authenticationService = (AuthenticationService) authenticationServiceProvider.get();
    }

    @Override
    public final void inject(CardsPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // serviceLocator receives the same driver locator as driverServiceLocator.
      activity.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(SplashActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.viewModelFactory = viewModelFactory();
      // The splash screen also receives the shared ApiService directly, the same instance the HTTP
      // client depends on.
      activity.apiService = (ApiService) provideApiServiceProvider.get();
    }

    @Override
    public final void inject(ReservationListFragment fragment) {
      // serviceLocator and systemServiceLocator both end up holding the one scoped system locator.
      fragment.serviceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      NavigatorService service = (NavigatorService) provideNavigatorServiceProvider.get();
      fragment.displayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The fragment also receives the driver locator, while the display factory comes from the
      // same scoped provider as in the activities.
      fragment.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(InjectedActivity activity) {
      // These five fields are the set every page activity below assigns first. Adding a field to
      // this base set means adding the same assignment to each page activity's method.
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      // The same five assignments open every page activity method and subcomponent below, in this
      // order.
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(GooglePayActivity activity) {
      // Only the configuration manager is injected here.
      activity.configurationManager = (ConfigurationManager) provideConfigurationManagerProvider.get();
    }

    /**
     * Only the five base fields are set for this page.
     */
    @Override
    public final void inject(WebInfoPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(MembersPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // serviceLocator is the same driver locator as driverServiceLocator.
      activity.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Only the five base fields are set for this page.
     */
    @Override
    public final void inject(RegisterPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    /**
     * Only the five base fields are set for this page.
     */
    @Override
    public final void inject(SettingsPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(AdyenPaymentPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // One scoped Adyen gateway service is shared by every injection of this activity.
      activity.adyenGatewayService = (AdyenGatewayService) providePaymentAdyenGatewayServiceProvider.get();
    }

    /**
     * Dialogs receive both locators; this one also receives the scoped Nets gateway.
     */
    @Override
    public final void inject(OneTimeDialogs dialogs) {
      dialogs.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      dialogs.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      dialogs.netsGatewayService = (NetsGatewayService) provideNetsGatewayServiceProvider.get();
    }

    @Override
    public final void inject(LoginPageFragment fragment) {
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      NavigatorService service = (NavigatorService) provideNavigatorServiceProvider.get();
      fragment.displayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      ApplicationDisplayFactory factory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      // This fragment's factory holds the 26 shared entries, so LoginPageVM here comes from the
      // same factory field LoginPageActivity's subcomponent uses.
      fragment.viewModelFactory = viewModelFactory();
    }

    /**
     * Only the two scoped locators are set on this view.
     */
    @Override
    public final void inject(SiteItemView view) {
      view.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      view.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Only the two scoped locators are set on this view.
     */
    @Override
    public final void inject(MonerisPaymentGatewayView view) {
      view.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      view.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Both locators are assigned directly, without a members-injector helper.
     */
    @Override
    public final void inject(RegisterPaymentPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(
        ZalvadexFirebaseMessagingService service) {
      AndroidDriverApplicationServiceLocator locator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      service.getClass();
      // serviceLocator on this service is typed as the system locator.
      service.serviceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The service gets the same scoped events wrapper as the activities.
      service.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
    }

    /**
     * Only the two scoped locators are set on this dialog.
     */
    @Override
    public final void inject(ChargeEndDialog dialog) {
      dialog.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      dialog.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    /**
     * Both locators are assigned directly, as for the payment page fragment.
     */
    @Override
    public final void inject(RegisterMonerisPaymentPageFragment fragment) {
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(CardReportActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // driverServiceLocator3 and systemServiceLocator3 hold the same two scoped locators that
      // were set above.
      activity.driverServiceLocator3 = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.systemServiceLocator3 = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(AstStatusCheckActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      SocketRepository repository = (SocketRepository) socketRepositoryProvider.get();
      // The preferences service is the same instance the Ast view models receive through the view
      // model factory.
      activity.driverPreferencesService = (DriverPreferencesService) provideDriverPreferencesServiceProvider.get();
      // The location service is scoped, so this is the instance the Ast view models also receive.
      activity.locationService = (LocationService) provideLocationServiceProvider.get();
      // AstStatusCheckVm is in this shared map and is built per request with the unscoped station
      // service.
      activity.viewModelFactory = viewModelFactory();
    }

    @Override
    public final void inject(PayAsYouGoView view) {
      // serviceLocator on this view is typed as the driver locator.
      view.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      AndroidSystemServiceLocator locator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(MyStatementsPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Only the two scoped locators are set on this dialog.
     */
    @Override
    public final void inject(OTPCardDialog dialog) {
      dialog.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      dialog.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Only the two scoped locators are set on this service.
     */
    @Override
    public final void inject(AdyenRegisterDropInService service) {
      service.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      service.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(StationSocketPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // applicationServiceLocator holds the same driver locator as driverServiceLocator.
      activity.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      // StationPageVM in this map gets the scoped web socket service when it is built.
      activity.viewModelFactory = viewModelFactory();
    }

    @Override
    public final void inject(ProfilePageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // Same scoped provider as applicationDisplayFactory above, so both fields hold one object.
      activity.displayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      // The same MBassador bus that EventsWrapper wraps.
      activity.eventBus = (MBassador) provideEventServiceProvider.get();
      activity.configurationManager = (ConfigurationManager) provideConfigurationManagerProvider.get();
      activity.serviceProviderManager = (ServiceProviderManager) provideServiceProviderManagerProvider.get();
      // Comes from the ServiceModule binding typed as OldCustomerDetailService, not from
      // customerDetailServiceImplProvider.
      activity.customerDetailService = (OldCustomerDetailService) provideCustomerDetailServiceProvider.get();
      activity.authenticationService = (AuthenticationService) authenticationServiceProvider.get();
      // The same ApiService that the HTTP client and most services were built with.
      activity.apiService = (ApiService) provideApiServiceProvider.get();
      // The scoped state service, also held by the application locator.
      activity.stateService = (StateService) provideStateServiceProvider.get();
      BillingSPGlobalProductPricesService service = (BillingSPGlobalProductPricesService) provideBillingSPGlobalProductPricesServiceProvider.get();
      // The registration and billing account services here are the same singletons the payment
      // gateway injectors and InitialLoadingService were given.
      activity.customerRegistrationService = (CustomerRegistrationService) provideCustomerRegistrationServiceProvider.get();
      activity.customerBillingAccountService = (CustomerBillingAccountService) provideCustomerBillingAccountServiceProvider.get();
      Picasso picasso = (Picasso) providePicassoProvider.get();
    }

    @Override
    public final void inject(ResetPasswordActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // applicationServiceLocator and androidServiceLocator repeat the two scoped locators under
      // other field names.
      activity.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.androidServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(
        RegisterInvitedMemberPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(NotificationsPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // NotificationsPageVM in this map takes the scoped user-requested event service built in the
      // constructor.
      activity.viewModelFactory = viewModelFactory();
    }

    @Override
    public final void inject(QRCodeScanPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(MaterialSwipeView view) {
      AndroidSystemServiceLocator locator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The driver locator is the only field this view receives.
      view.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Only the two scoped locators are set on this dialog.
     */
    @Override
    public final void inject(OTPPersonDialog dialog) {
      dialog.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      dialog.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(PaymentMethodsPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The Nets gateway is the only field this page adds beyond the driver locator.
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      // The Nets gateway service is one scoped instance, shared with OneTimeDialogs and
      // RegisterDropInPageFragment.
      activity.netsGatewayService = (NetsGatewayService) provideNetsGatewayServiceProvider.get();
    }

    @Override
    public final void inject(ComponentsTestActivity activity) {
      // This activity gets only the display factory, not the base set of fields the page activities
      // receive.
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
    }

    @Override
    public final void inject(RegisterPrepaidPageFragment fragment) {
      // Both fields go through the injector helper. The objects are the same scoped locators that
      // other fragments get by direct assignment.
      RegisterPrepaidPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get());
      RegisterPrepaidPageFragment_MembersInjector.injectSystemServiceLocator(fragment, (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get());
    }

    @Override
    public final void inject(CardPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // serviceLocator holds the same driver locator as driverServiceLocator.
      activity.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(ImageSliderPage page) {
      // The driver locator is the only field this page receives.
      page.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(VideoSliderPage page) {
      AndroidSystemServiceLocator locator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      page.getClass();
    }

    @Override
    public final void inject(ReservationItem item) {
      // The driver locator is the only field this item receives.
      item.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      AndroidSystemServiceLocator locator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(AstSearchActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      SocketRepository repository = (SocketRepository) socketRepositoryProvider.get();
      // Same shared preferences and location services as the Ast search view model uses.
      activity.driverPreferencesService = (DriverPreferencesService) provideDriverPreferencesServiceProvider.get();
      activity.locationService = (LocationService) provideLocationServiceProvider.get();
      // AstSearchVM is in this shared map and is built per request.
      activity.viewModelFactory = viewModelFactory();
    }

    /**
     * Both locators are assigned directly.
     */
    @Override
    public final void inject(RegisterAddressPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(AccountPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // serviceLocator holds the same driver locator as driverServiceLocator.
      activity.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Same two locators as the register drop-in service.
     */
    @Override
    public final void inject(AdyenDropInService service) {
      service.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      service.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Same two locators as the other two drop-in services.
     */
    @Override
    public final void inject(AdyenOtpDropInService service) {
      service.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      service.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(CustomerContractSliderView view) {
      // A new ContractPricesViewModelFactory is made per view. The context comes from calling the
      // BaseModule method directly, the same method provideAppContextProvider calls.
      view.contractPricesViewModelFactory = new ContractPricesViewModelFactory(BaseModule_ProvideAppContextFactory.provideAppContext(baseModule));
      view.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * serviceLocator holds the same driver locator as driverServiceLocator.
     */
    @Override
    public final void inject(FilterPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.serviceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(RegisterPromoPage page) {
      // The driver locator is the only field this page receives.
      page.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Only the two scoped locators are set on this dialog.
     */
    @Override
    public final void inject(ExternalCouponDialog dialog) {
      dialog.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      dialog.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(SettingsPageFragment fragment) {
      // The system locator is the only field this fragment receives.
      fragment.serviceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(
        DriverConsentUpdateActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // The consent screen receives the same authentication, configuration and billing account
      // singletons used everywhere else, so state it changes is seen app-wide.
      activity.authenticationService = (AuthenticationService) authenticationServiceProvider.get();
      activity.configurationManager = (ConfigurationManager) provideConfigurationManagerProvider.get();
      activity.billingAccountService = (CustomerBillingAccountService) provideCustomerBillingAccountServiceProvider.get();
      MustApproveConsentsHelper helper = (MustApproveConsentsHelper) mustApproveConsentsHelperProvider.get();
    }

    @Override
    public final void inject(
        MonerisPaymentMethodPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // androidSystemServiceLocator repeats the scoped system locator under another field name.
      activity.androidSystemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    @Override
    public final void inject(ForgotPasswordActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // Here serviceLocator is typed as the system locator, while CardsPageActivity's is typed as
      // the driver locator.
      activity.serviceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(RegisterCurrencyPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      // As with the card page, one field is set directly and one through the injector helper, both
      // from the scoped locator providers.
      RegisterCurrencyPageFragment_MembersInjector.injectSystemServiceLocator(fragment, (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get());
    }

    /**
     * Only the two scoped locators are set on this dialog.
     */
    @Override
    public final void inject(OtpAddressDialog dialog) {
      dialog.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      dialog.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    /**
     * Both locators are assigned directly.
     */
    @Override
    public final void inject(RegisterExternalPaymentPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(ExternalPaymentMethodPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.androidSystemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // androidDriverServiceLocator repeats the scoped driver locator under another field name.
      activity.androidDriverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Both locators are assigned directly on this fragment.
     */
    @Override
    public final void inject(RegisterPageFragment fragment) {
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      fragment.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Both locators are assigned directly.
     */
    @Override
    public final void inject(RegisterCustomerPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(RegisterDropInPageFragment fragment) {
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      // Same Nets gateway instance as the payment methods page and the one-time dialogs.
      fragment.netsGatewayService = (NetsGatewayService) provideNetsGatewayServiceProvider.get();
    }

    /**
     * Builds a new DispatchingAndroidInjector, and a new map, on every call. Each activity gets its
     * own injector object, but the map values are the same eight provider fields every time.
     */
    public final DispatchingAndroidInjector dispatchingAndroidInjector() {
      // The expected size matches the eight entries below. Adding a ninth key still works; only the
      // presizing is off.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(8);
      builder.put(ChargeHistoryPageActivity.class, chargeHistoryPageActivityInjectorFactoryProvider);
      builder.put(ChargingTransactionDetailsActivity.class, chargingTransactionDetailsActivityInjectorFactoryProvider);
      builder.put(BillingTransactionPageActivity.class, billingTransactionPageActivityInjectorFactoryProvider);
      builder.put(VehiclePageActivity.class, vehiclePageActivityInjectorFactoryProvider);
      builder.put(MainActivity.class, mainActivityInjectorFactoryProvider);
      builder.put(LoginPageActivity.class, loginPageActivityInjectorFactoryProvider);
      builder.put(SocketPricingDetailsActivity.class, socketPricingDetailsActivityInjectorFactoryProvider);
      // HomePageFragment is the one fragment key. Its subcomponent factory takes Object rather
      // than a typed activity.
      builder.put(HomePageFragment.class, homePageFragmentInjectorFactoryProvider);
      // ImmutableMap's build() throws IllegalArgumentException on a duplicate key, so each class may
      // be listed only once.
      ImmutableMap classKeyedFactories = builder.build();
      // No string-keyed factories are bound; only the eight classes above are served.
      ImmutableMap stringKeyedFactories = ImmutableMap.of();
      // Asking this injector to inject a class outside the eight keys fails because no factory is
      // bound for it.
      return DispatchingAndroidInjector_Factory.newInstance(classKeyedFactories, stringKeyedFactories);
    }

    /**
     * serviceLocator here is typed as the system locator; driverServiceLocator gets the driver
     * locator.
     */
    @Override
    public final void inject(CallSupportDialog dialog) {
      dialog.serviceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      dialog.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }

    /**
     * Returns a new ViewModelFactory on every call over a fresh map of the 26 unscoped view model
     * factories below. Only these classes have an entry.
     */
    public final ViewModelFactory viewModelFactory() {
      // The expected size matches the 26 puts below. A duplicate class key would make build() throw
      // IllegalArgumentException.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(26);
      // These 26 entries, in this order, also open the maps built by the ChargeHistory,
      // ChargingTransactionDetails, MainActivity and SocketPricingDetails subcomponents. A view
      // model added here must also be added there, or those screens' factories will lack it.
      builder.put(MemberPageVM.class, memberPageVMProvider);
      builder.put(SplashVM.class, splashVMProvider);
      builder.put(AboutPageVM.class, aboutPageVMProvider);
      builder.put(LoginPageVM.class, loginPageVMProvider);
      builder.put(NotificationsPageVM.class, notificationsPageVMProvider);
      builder.put(BillingTransactionVM.class, billingTransactionVMProvider);
      builder.put(VehiclePageVM.class, vehiclePageVMProvider);
      builder.put(VehicleListPageVM.class, vehicleListPageVMProvider);
      builder.put(ReportIssueVM.class, reportIssueVMProvider);
      builder.put(MainVM.class, mainVMProvider);
      builder.put(SiteMapVM.class, siteMapVMProvider);
      builder.put(FindSiteListVM.class, findSiteListVMProvider);
      builder.put(SearchVM.class, searchVMProvider);
      builder.put(AstSearchVM.class, astSearchVMProvider);
      builder.put(AstStatusCheckVm.class, astStatusCheckVmProvider);
      builder.put(StationListVM.class, stationListVMProvider);
      builder.put(HomeChargerVM.class, homeChargerVMProvider);
      builder.put(FavoriteVM.class, favoriteVMProvider);
      builder.put(NearestPageVM.class, nearestPageVMProvider);
      builder.put(ActivationViewModel.class, activationViewModelProvider);
      builder.put(ProfileVm.class, profileVmProvider);
      builder.put(StationPageVM.class, stationPageVMProvider);
      builder.put(InvoiceListVM.class, invoiceListVMProvider);
      builder.put(InvoiceDetailsVM.class, invoiceDetailsVMProvider);
      builder.put(ProfileTormeVikVM.class, profileTormeVikVMProvider);
      builder.put(TormeVikVM.class, tormeVikVMProvider);
      ImmutableMap viewModelProviders = builder.build();
      // Each injected activity or fragment gets its own ViewModelFactory. The provider objects
      // inside the map are the same fields every time.
      return new ViewModelFactory(viewModelProviders);
    }

    @Override
    public final void inject(RegisterPlansPageFragment fragment) {
      // Both locators are assigned directly on this fragment.
      fragment.applicationServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      fragment.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
    }

    @Override
    public final void inject(AboutPageActivity activity) {
      activity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
      activity.applicationDisplayFactory = (ApplicationDisplayFactory) provideDisplayFactoryProvider.get();
      activity.androidInjector = dispatchingAndroidInjector();
      activity.eventsWrapper = (EventsWrapper) eventsWrapperProvider.get();
      activity.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      activity.viewModelFactory = viewModelFactory();
      // The ConfigurationManager and ServiceProviderManager given here are the same instances
      // AboutPageVM receives through the view model factory.
      activity.configManager = (ConfigurationManager) provideConfigurationManagerProvider.get();
      // Authentication, product prices and billing account are the shared scoped instances also
      // held by the application locator.
      activity.authService = (AuthenticationService) authenticationServiceProvider.get();
      activity.billingSPGlobalProductPricesService = (BillingSPGlobalProductPricesService) provideBillingSPGlobalProductPricesServiceProvider.get();
      activity.serviceProviderManager = (ServiceProviderManager) provideServiceProviderManagerProvider.get();
      activity.customerBillingAccountService = (CustomerBillingAccountService) provideCustomerBillingAccountServiceProvider.get();
      activity.apiService = (ApiService) provideApiServiceProvider.get();
      activity.apiService = (ApiService) provideApiServiceProvider.get();
    }

    /**
     * Only the two scoped locators are set on this view.
     */
    @Override
    public final void inject(ClearingHouseLoaderView view) {
      view.systemServiceLocator = (AndroidSystemServiceLocator) provideAndroidSystemServiceLocatorProvider.get();
      view.driverServiceLocator = (AndroidDriverApplicationServiceLocator) provideAndroidDriverApplicationServiceLocatorProvider.get();
    }
  }

  /**
   * A new factory comes from each get() on the provider in the dispatching map. Its only state is
   * the component.
   */
  static final class BillingTransactionPageActivitySubcomponentFactory
      implements ActivityBuilderModule_BindBillingTransactionsActivity.BillingTransactionPageActivitySubcomponent.Factory {
      public final ApplicationComponentImpl component;

      public BillingTransactionPageActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
          this.component = applicationComponent;
      }

      @Override
      public AndroidInjector create(BillingTransactionPageActivity object) {
          // The cast runs first, so an argument of another type fails with ClassCastException. A
          // null passes the cast and is then rejected by checkNotNull, so the subcomponent never
          // holds a null activity.
          return new BillingTransactionPageActivitySubcomponentImpl(this.component, (BillingTransactionPageActivity)Preconditions.checkNotNull(((BillingTransactionPageActivity)object)));
      }
  }

  /**
   * Injector for one BillingTransactionPageActivity. The application-wide services come from the
   * shared component, and this subcomponent adds only the activity as the adapter's click callbacks.
   */
  static final class BillingTransactionPageActivitySubcomponentImpl
      implements ActivityBuilderModule_BindBillingTransactionsActivity.BillingTransactionPageActivitySubcomponent {
      /**
       * Scoped over the activity given at construction. The adapter casts it to ItemClickCallback.
       */
      public final Provider itemClickCallbackProvider;

      /**
       * Cast to InvoiceClickCallback when the adapter is built.
       */
      public final Provider invoiceClickCallbackProvider;

      public final ApplicationComponentImpl component;

      /**
       * An InstanceFactory over the activity given to the constructor. Both callback providers
       * wrap it.
       */
      public final InstanceFactory activityProvider;

      /**
       * Holds the activity from create(...) for this subcomponent's life, through
       * activityProvider.
       */
      public BillingTransactionPageActivitySubcomponentImpl(ApplicationComponentImpl applicationComponent, BillingTransactionPageActivity activity) {
          this.component = applicationComponent;

          // InstanceFactory.create also rejects a null instance.
          this.activityProvider = (InstanceFactory) InstanceFactory.create(activity);

          // The activity itself serves as both click callbacks
          this.itemClickCallbackProvider = DoubleCheck.provider(this.activityProvider);

          // This is a separate DoubleCheck wrapper, but it wraps the same activity instance, so the
          // adapter's item and invoice callbacks are always one object.
          this.invoiceClickCallbackProvider = DoubleCheck.provider(this.activityProvider);
      }

      @Override
      public void inject(BillingTransactionPageActivity instance) {
          // Any instance that is not a BillingTransactionPageActivity fails here with
          // ClassCastException before any field is set.
          BillingTransactionPageActivity billingTransactionPageActivity = (BillingTransactionPageActivity) instance;
          // The base fields come from the application component's scoped providers, so they match
          // those of the non-subcomponent pages.
          billingTransactionPageActivity.driverServiceLocator = (AndroidDriverApplicationServiceLocator)this.component.provideAndroidDriverApplicationServiceLocatorProvider.get();

          billingTransactionPageActivity.applicationDisplayFactory = (ApplicationDisplayFactory)this.component.provideDisplayFactoryProvider.get();

          // Calls dispatchingAndroidInjector() directly, while most other subcomponents go through
          // dispatchingActivityInjector(), which delegates to it.
          billingTransactionPageActivity.androidInjector = this.component.dispatchingAndroidInjector();

          billingTransactionPageActivity.eventsWrapper = (EventsWrapper)this.component.eventsWrapperProvider.get();

          billingTransactionPageActivity.systemServiceLocator = (AndroidSystemServiceLocator)this.component.provideAndroidSystemServiceLocatorProvider.get();

          // The shared 26-entry factory already includes BillingTransactionVM, so no local map is
          // built here.
          billingTransactionPageActivity.viewModelFactory = this.component.viewModelFactory();

          // The adapter is created fresh on every inject, but its callbacks are always the activity
          // passed at construction. Injecting a different instance would still wire the adapter to
          // that first activity.
          billingTransactionPageActivity.recyclerAdapter = new BillingTransactionsRecyclerAdapter((CustomerBillingAccountService)this.component.provideCustomerBillingAccountServiceProvider.get(), (ConfigurationManager)this.component.provideConfigurationManagerProvider.get(), (BillingTransactionsRecyclerAdapter.ItemClickCallback)this.itemClickCallbackProvider.get(), (BillingTransactionsRecyclerAdapter.InvoiceClickCallback)this.invoiceClickCallbackProvider.get());

          // The shared ApiService, also read by the adapter's services.
          billingTransactionPageActivity.apiService = (ApiService)this.component.provideApiServiceProvider.get();
      }
  }

  /**
   * Made anew by each get() on its provider in the dispatching map; it holds only the component.
   */
  static final class ChargeHistoryPageActivitySubcomponentFactory
          implements ActivityBuilderModule_BindChargeHistoryPage.ChargeHistoryPageActivitySubcomponent.Factory {
      public final ApplicationComponentImpl component;

      public ChargeHistoryPageActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
          this.component = applicationComponent;
      }

      @Override
      public AndroidInjector create(ChargeHistoryPageActivity object) {
          // The cast runs first, so an argument of another type fails with ClassCastException. A
          // null passes the cast and is then rejected by checkNotNull, so the subcomponent gets a
          // non-null activity.
          return new ChargeHistoryPageActivitySubcomponentImpl(this.component, (ChargeHistoryPageActivity) Preconditions.checkNotNull(((ChargeHistoryPageActivity) object)));
      }
  }

  /**
   * Injector for one ChargeHistoryPageActivity. Unlike the other activities, it owns its own
   * ChargeHistoryPageVM provider, so the view-model map it injects differs from the shared one.
   */
  static final class ChargeHistoryPageActivitySubcomponentImpl
      implements ActivityBuilderModule_BindChargeHistoryPage.ChargeHistoryPageActivitySubcomponent {
      /**
       * Scoped over the activity given at construction. The adapter casts it to
       * CostBreakdownClickCallback.
       */
      public final Provider costBreakdownClickCallbackProvider;

      public final ApplicationComponentImpl component;

      /**
       * Built once in the constructor and placed as the 27th entry of each map this subcomponent
       * builds.
       */
      public final ChargeHistoryPageVM_Factory chargeHistoryPageVMProvider;

      public ChargeHistoryPageActivitySubcomponentImpl(ApplicationComponentImpl applicationComponent, ChargeHistoryPageActivity activity) {
          this.component = applicationComponent;
          // The same authentication provider feeds both the view-model factory and the history
          // service factory, so the two see the same source.
          Provider authenticationService = component.authenticationServiceProvider;

          // The shared ApiService provider, passed to the history service factory.
          Provider apiServiceProvider = component.provideApiServiceProvider;
          // These factories are built once for each subcomponent, not per inject. They only wrap the
          // application component's providers and resolve nothing until get() is called.
          this.chargeHistoryPageVMProvider = new ChargeHistoryPageVM_Factory(authenticationService,
                  new ChargeHistoryServiceImpl_Factory(authenticationService, apiServiceProvider),
                  component.provideConfigurationManagerProvider, component.customerDetailServiceImplProvider);

          // The activity itself serves as the cost breakdown click callback
          this.costBreakdownClickCallbackProvider = DoubleCheck.provider(InstanceFactory.create(activity));
      }

      @Override
      public void inject(ChargeHistoryPageActivity instance) {
          // Any instance that is not a ChargeHistoryPageActivity fails here with ClassCastException
          // before any field is set.
          ChargeHistoryPageActivity chargeHistoryPageActivity = (ChargeHistoryPageActivity) instance;
          // The base five fields follow the same order as the other activity subcomponents.
          chargeHistoryPageActivity.driverServiceLocator = (AndroidDriverApplicationServiceLocator) component.provideAndroidDriverApplicationServiceLocatorProvider.get();

          chargeHistoryPageActivity.applicationDisplayFactory = (ApplicationDisplayFactory) component.provideDisplayFactoryProvider.get();

          // A new dispatching injector from the application component for this activity.
          chargeHistoryPageActivity.androidInjector = this.component.dispatchingAndroidInjector();

          chargeHistoryPageActivity.eventsWrapper = (EventsWrapper) component.eventsWrapperProvider.get();

          chargeHistoryPageActivity.systemServiceLocator = (AndroidSystemServiceLocator) component.provideAndroidSystemServiceLocatorProvider.get();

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
          ImmutableMap map = builder.build();
          // The map and the ViewModelFactory are rebuilt on every inject. Each injection therefore
          // gets its own factory instance, while the underlying providers are shared.
          chargeHistoryPageActivity.viewModelFactory = new ViewModelFactory(map);

          // The adapter is created fresh on every inject, with the construction-time activity as its
          // cost breakdown callback.
          chargeHistoryPageActivity.historyRecyclerAdapter = new ChargeHistoryRecyclerAdapter((CustomerBillingAccountService)this.component.provideCustomerBillingAccountServiceProvider.get(), (ConfigurationManager)this.component.provideConfigurationManagerProvider.get(), (ChargeHistoryRecyclerAdapter.CostBreakdownClickCallback)this.costBreakdownClickCallbackProvider.get());

          // The shared ApiService.
          chargeHistoryPageActivity.apiService = (ApiService)this.component.provideApiServiceProvider.get();
      }
  }

  /**
   * Made anew by each get() on its provider in the dispatching map; it holds only the component.
   */
  static final class ChargingTransactionDetailsActivitySubcomponentFactory
          implements ActivityBuilderModule_BindChargingTransactionDetails.ChargingTransactionDetailsActivitySubcomponent.Factory {
      public final ApplicationComponentImpl component;

      public ChargingTransactionDetailsActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
          this.component = applicationComponent;
      }

      @Override
      public AndroidInjector create(ChargingTransactionDetailsActivity object) {
          // The argument is cast and null-checked only to reject bad input. This subcomponent is
          // built without the activity, so nothing here keeps a reference to it.
          Preconditions.checkNotNull(((ChargingTransactionDetailsActivity)object));
          return new ChargingTransactionDetailsActivitySubcomponentImpl(this.component);
      }
  }

  /**
   * Subcomponent for ChargingTransactionDetailsActivity. It reaches every shared binding through
   * applicationComponent and owns only the ChargingTransactionVM factory, so that view model is
   * wired here and nowhere in the application-level providers.
   */
  static final class ChargingTransactionDetailsActivitySubcomponentImpl implements ActivityBuilderModule_BindChargingTransactionDetails.ChargingTransactionDetailsActivitySubcomponent {
    /**
     * The only link to shared bindings; every provider read below goes through it.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Built once per subcomponent in the constructor, so every injection through the same
     * subcomponent reuses this factory object.
     */
    public final ChargingTransactionVM_Factory chargingTransactionVmFactory;

    /**
     * Keeps only the component; the activity given to create(...) is not passed in.
     */
    public ChargingTransactionDetailsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;

      // The service factory is created here around the API service provider and is not shared with
      // other subcomponents.
      chargingTransactionVmFactory = new ChargingTransactionVM_Factory(applicationComponent.provideAppContextProvider, new ChargingTransactionServiceImpl_Factory(applicationComponent.provideApiServiceProvider), applicationComponent.provideCustomerBillingAccountServiceProvider);
    }

    @Override
    public final void inject(ChargingTransactionDetailsActivity target) {
      // A target of any other type fails the cast with ClassCastException before any field is set.
      injectChargingTransactionDetailsActivity((ChargingTransactionDetailsActivity) target);
    }

    /**
     * Fields are assigned on the given instance, and the same instance is returned. The view-model
     * map and ViewModelFactory are rebuilt on every call.
     */
    private ChargingTransactionDetailsActivity injectChargingTransactionDetailsActivity(ChargingTransactionDetailsActivity instance) {
      instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.provideAndroidDriverApplicationServiceLocatorProvider.get();
      instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.provideDisplayFactoryProvider.get();
      // dispatchingActivityInjector() delegates to dispatchingAndroidInjector(), so the injector
      // is new per call.
      instance.androidInjector = applicationComponent.dispatchingActivityInjector();
      instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();
      instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.provideAndroidSystemServiceLocatorProvider.get();
      // 27 entries: the 26 providers shared with other screens plus ChargingTransactionVM. The size
      // is only a capacity hint. A key put twice makes build() throw IllegalArgumentException at
      // injection time, so a class already listed must not be added again.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(27);
      builder.put(MemberPageVM.class, applicationComponent.memberPageVMProvider);
      builder.put(SplashVM.class, applicationComponent.splashVMProvider);
      builder.put(AboutPageVM.class, applicationComponent.aboutPageVMProvider);
      builder.put(LoginPageVM.class, applicationComponent.loginPageVMProvider);
      builder.put(NotificationsPageVM.class, applicationComponent.notificationsPageVMProvider);
      builder.put(BillingTransactionVM.class, applicationComponent.billingTransactionVMProvider);
      builder.put(VehiclePageVM.class, applicationComponent.vehiclePageVMProvider);
      builder.put(VehicleListPageVM.class, applicationComponent.vehicleListPageVMProvider);
      builder.put(ReportIssueVM.class, applicationComponent.reportIssueVMProvider);
      builder.put(MainVM.class, applicationComponent.mainVMProvider);
      builder.put(SiteMapVM.class, applicationComponent.siteMapVMProvider);
      builder.put(FindSiteListVM.class, applicationComponent.findSiteListVMProvider);
      builder.put(SearchVM.class, applicationComponent.searchVMProvider);
      builder.put(AstSearchVM.class, applicationComponent.astSearchVMProvider);
      builder.put(AstStatusCheckVm.class, applicationComponent.astStatusCheckVmProvider);
      builder.put(StationListVM.class, applicationComponent.stationListVMProvider);
      builder.put(HomeChargerVM.class, applicationComponent.homeChargerVMProvider);
      builder.put(FavoriteVM.class, applicationComponent.favoriteVMProvider);
      builder.put(NearestPageVM.class, applicationComponent.nearestPageVMProvider);
      builder.put(ActivationViewModel.class, applicationComponent.activationViewModelProvider);
      builder.put(ProfileVm.class, applicationComponent.profileVmProvider);
      builder.put(StationPageVM.class, applicationComponent.stationPageVMProvider);
      builder.put(InvoiceListVM.class, applicationComponent.invoiceListVMProvider);
      builder.put(InvoiceDetailsVM.class, applicationComponent.invoiceDetailsVMProvider);
      builder.put(ProfileTormeVikVM.class, applicationComponent.profileTormeVikVMProvider);
      builder.put(TormeVikVM.class, applicationComponent.tormeVikVMProvider);
      // This is the only entry that comes from this subcomponent. The map built for MainActivity
      // holds HomePageVM in this slot instead, so each screen's factory can create only its own
      // extra view model.
      builder.put(ChargingTransactionVM.class, chargingTransactionVmFactory);
      ImmutableMap map = builder.build();
      // ViewModelFactory takes the whole map. A view-model class missing from it cannot be produced
      // for this activity.
      instance.viewModelFactory = new ViewModelFactory(map);
      // Returns the given activity; inject ignores the result.
      return instance;
    }
  }

  /**
   * Builds the HomePageFragment subcomponent. The only state it holds is the application component.
   */
  static final class HomePageFragmentSubcomponentFactory implements AndroidInjector.Factory {
    /**
     * The only state this factory holds.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * A new factory comes from each get() on its provider in the dispatching map.
     */
    public HomePageFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final AndroidInjector create(Object target) {
      // A target of another type fails this cast with ClassCastException. The fragment itself is not
      // passed on.
      HomePageFragment fragment = (HomePageFragment) target;
      return new HomePageFragmentSubcomponentImpl(applicationComponent);
    }
  }

  /**
   * Injects HomePageFragment from application-level bindings only. It builds no screen-local
   * view-model map.
   */
  static final class HomePageFragmentSubcomponentImpl implements AndroidInjector {
    /**
     * All the fragment's values come from this component's providers.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Keeps only the component; the fragment is not passed in.
     */
    public HomePageFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final void inject(Object target) {
      // Any target that is not a HomePageFragment fails this cast with ClassCastException.
      injectHomePageFragment((HomePageFragment) target);
    }

    private HomePageFragment injectHomePageFragment(HomePageFragment instance) {
      // The fragment receives the system locator and display factory, not the activity base set.
      instance.serviceLocator = (AndroidSystemServiceLocator) applicationComponent.provideAndroidSystemServiceLocatorProvider.get();
      NavigatorService navigatorService = (NavigatorService) applicationComponent.provideNavigatorServiceProvider.get();
      instance.displayFactory = (ApplicationDisplayFactory) applicationComponent.provideDisplayFactoryProvider.get();
      // Takes the application component's shared factory. Unlike the activity subcomponents with a
      // screen-specific view model, it does not build its own map.
      instance.viewModelFactory = applicationComponent.viewModelFactory();
      // Returns the given fragment; inject ignores the result.
      return instance;
    }
  }

  /**
   * Made anew by each get() on its provider in the dispatching map.
   */
  static final class LoginPageActivitySubcomponentFactory implements ActivityBuilderModule_BindLoginActivity.LoginPageActivitySubcomponent.Factory {
    public final ApplicationComponentImpl applicationComponent;

    public LoginPageActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final AndroidInjector create(LoginPageActivity target) {
      // null check on the injected activity
      ((LoginPageActivity) target).getClass();
      // A target of another type fails the cast with ClassCastException. Only the application
      // component reaches the subcomponent, so the activity is not retained.
      return new LoginPageActivitySubcomponentImpl(applicationComponent);
    }
  }

  /**
   * Injects LoginPageActivity with the same five base fields as the other activity subcomponents. It
   * adds no view model of its own.
   */
  static final class LoginPageActivitySubcomponentImpl implements ActivityBuilderModule_BindLoginActivity.LoginPageActivitySubcomponent {
    /**
     * The only state this subcomponent holds.
     */
    public final ApplicationComponentImpl applicationComponent;

    public LoginPageActivitySubcomponentImpl(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final void inject(LoginPageActivity target) {
      // Any other target type fails here with ClassCastException.
      injectLoginPageActivity((LoginPageActivity) target);
    }

    private LoginPageActivity injectLoginPageActivity(LoginPageActivity instance) {
      // The base five fields follow the same order as the other activity subcomponents.
      instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.provideAndroidDriverApplicationServiceLocatorProvider.get();
      instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.provideDisplayFactoryProvider.get();
      instance.androidInjector = applicationComponent.dispatchingActivityInjector();
      instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();
      instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.provideAndroidSystemServiceLocatorProvider.get();
      // Uses the shared factory from the application component. No local map is built here, unlike
      // MainActivity and ChargingTransactionDetailsActivity.
      instance.viewModelFactory = applicationComponent.viewModelFactory();
      return instance;
    }
  }

  /**
   * Made anew by each get() on its provider in the dispatching map; it holds only the component.
   */
  static final class MainActivitySubcomponentFactory implements ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.Factory {
    public final ApplicationComponentImpl applicationComponent;

    public MainActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final AndroidInjector create(MainActivity target) {
      // null check on the injected activity
      ((MainActivity) target).getClass();
      // A target of another type fails the cast with ClassCastException. The activity is not handed
      // to the subcomponent, which needs only the application component.
      return new MainActivitySubcomponentImpl(applicationComponent);
    }
  }

  /**
   * Subcomponent for MainActivity. It owns the HomePageVM factory and, on top of the base activity
   * fields, injects a dialog and two services.
   */
  static final class MainActivitySubcomponentImpl implements ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent {
    /**
     * The only link to shared bindings; HomePageVM's factory reads its providers.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Created once per subcomponent and shared by every injection made through it.
     */
    public final HomePageVM_Factory homePageVmFactory;

    public MainActivitySubcomponentImpl(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;

      // The sixteen providers are passed by position, so their order must match the
      // HomePageVM_Factory constructor. Swapping two of them changes which service each parameter
      // receives.
      homePageVmFactory = new HomePageVM_Factory(applicationComponent.provideDriverPreferencesServiceProvider, applicationComponent.provideConfigurationManagerProvider, applicationComponent.recentServiceImplProvider, applicationComponent.provideServiceProviderManagerProvider, applicationComponent.favoriteSitesServiceImplProvider, applicationComponent.provideLocationServiceProvider, applicationComponent.authenticationServiceProvider, applicationComponent.provideAnonymousSessionServiceProvider, applicationComponent.chargingSessionManagerProvider, applicationComponent.provideAndroidSystemServiceLocatorProvider, applicationComponent.provideAndroidDriverApplicationServiceLocatorProvider, applicationComponent.initialLoadingServiceProvider, applicationComponent.nearestSitesServiceImplProvider, applicationComponent.provideAppContextProvider, applicationComponent.kotlinBillingPlansServiceImplProvider, applicationComponent.bannersServiceImplProvider);
    }

    @Override
    public final void inject(MainActivity target) {
      // Any other target type fails here with ClassCastException.
      injectMainActivity((MainActivity) target);
    }

    /**
     * Fields are set on the given instance, which is returned unchanged otherwise. The map,
     * ViewModelFactory and AssistantIntroDialog are new on every call.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The base five fields come first, in the same order as the other activity subcomponents.
      instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.provideAndroidDriverApplicationServiceLocatorProvider.get();
      instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.provideDisplayFactoryProvider.get();
      instance.androidInjector = applicationComponent.dispatchingActivityInjector();
      instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();
      instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.provideAndroidSystemServiceLocatorProvider.get();
      // 27 entries: the 26 shared providers plus HomePageVM. Putting a class twice makes build()
      // throw IllegalArgumentException when the activity is injected.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(27);
      builder.put(MemberPageVM.class, applicationComponent.memberPageVMProvider);
      builder.put(SplashVM.class, applicationComponent.splashVMProvider);
      builder.put(AboutPageVM.class, applicationComponent.aboutPageVMProvider);
      builder.put(LoginPageVM.class, applicationComponent.loginPageVMProvider);
      builder.put(NotificationsPageVM.class, applicationComponent.notificationsPageVMProvider);
      builder.put(BillingTransactionVM.class, applicationComponent.billingTransactionVMProvider);
      builder.put(VehiclePageVM.class, applicationComponent.vehiclePageVMProvider);
      builder.put(VehicleListPageVM.class, applicationComponent.vehicleListPageVMProvider);
      builder.put(ReportIssueVM.class, applicationComponent.reportIssueVMProvider);
      builder.put(MainVM.class, applicationComponent.mainVMProvider);
      builder.put(SiteMapVM.class, applicationComponent.siteMapVMProvider);
      builder.put(FindSiteListVM.class, applicationComponent.findSiteListVMProvider);
      builder.put(SearchVM.class, applicationComponent.searchVMProvider);
      builder.put(AstSearchVM.class, applicationComponent.astSearchVMProvider);
      builder.put(AstStatusCheckVm.class, applicationComponent.astStatusCheckVmProvider);
      builder.put(StationListVM.class, applicationComponent.stationListVMProvider);
      builder.put(HomeChargerVM.class, applicationComponent.homeChargerVMProvider);
      builder.put(FavoriteVM.class, applicationComponent.favoriteVMProvider);
      builder.put(NearestPageVM.class, applicationComponent.nearestPageVMProvider);
      builder.put(ActivationViewModel.class, applicationComponent.activationViewModelProvider);
      builder.put(ProfileVm.class, applicationComponent.profileVmProvider);
      builder.put(StationPageVM.class, applicationComponent.stationPageVMProvider);
      builder.put(InvoiceListVM.class, applicationComponent.invoiceListVMProvider);
      builder.put(InvoiceDetailsVM.class, applicationComponent.invoiceDetailsVMProvider);
      builder.put(ProfileTormeVikVM.class, applicationComponent.profileTormeVikVMProvider);
      builder.put(TormeVikVM.class, applicationComponent.tormeVikVMProvider);
      // HomePageVM is reachable only through this map. The other view-model maps do not include it.
      builder.put(HomePageVM.class, homePageVmFactory);
      ImmutableMap map = builder.build();
      instance.viewModelFactory = new ViewModelFactory(map);
      // The dialog is constructed directly, not drawn from a provider, so each injection gets a new
      // dialog. The preferences service is fetched at injection time.
      instance.assistantIntroDialog = new AssistantIntroDialog((DriverPreferencesService) applicationComponent.provideDriverPreferencesServiceProvider.get());
      // The shared authentication service, also held by the system locator.
      instance.authenticationService = (AuthenticationService) applicationComponent.authenticationServiceProvider.get();
      // The scoped payment method service, the same instance the application locator and
      // registration hold.
      instance.paymentMethodService = (PaymentMethodService) applicationComponent.providePaymentMethodServiceProvider.get();
      return instance;
    }
  }

  /**
   * Builds the SocketPricingDetailsActivity subcomponent. The only state it holds is the application
   * component.
   */
  static final class SocketPricingDetailsActivitySubcomponentFactory implements ActivityBuilderModule_BindSocketPricingActivity.SocketPricingDetailsActivitySubcomponent.Factory {
    /**
     * The only state this factory holds.
     */
    public final ApplicationComponentImpl applicationComponent;

    public SocketPricingDetailsActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final AndroidInjector create(SocketPricingDetailsActivity target) {
      // null check on the injected activity
      target.getClass();
      // A target of another type fails the cast with ClassCastException. Only the application
      // component is passed on, so the subcomponent keeps no reference to the activity.
      return new SocketPricingDetailsActivitySubcomponentImpl(applicationComponent);
    }
  }

  /**
   * Subcomponent that injects a SocketPricingDetailsActivity. Apart from the socket pricing view
   * model factory it owns, every dependency is read from the shared application component.
   */
  static final class SocketPricingDetailsActivitySubcomponentImpl implements ActivityBuilderModule_BindSocketPricingActivity.SocketPricingDetailsActivitySubcomponent {
    /**
     * Built once in the constructor and added as the 27th map entry on every injection.
     */
    public final SocketPricingDetailsVM_Factory socketPricingDetailsVmFactory;
    /**
     * Every other provider read here goes through this component.
     */
    public final ApplicationComponentImpl applicationComponent;

    public SocketPricingDetailsActivitySubcomponentImpl (
        ApplicationComponentImpl applicationComponentImpl
    ) {
      applicationComponent = applicationComponentImpl;

      // Created once per subcomponent, so every injection through this subcomponent reuses the same
      // factory. Its three inputs come from the application component.
      socketPricingDetailsVmFactory = new SocketPricingDetailsVM_Factory(applicationComponent.pricingDetailsServiceImplProvider, applicationComponent.provideAppContextProvider, applicationComponent.provideConfigurationManagerProvider);
    }

    @Override
    public void inject(SocketPricingDetailsActivity socketPricingDetailsActivity) {
      // The parameter is already typed, so the activity is passed on without a cast.
      injectSocketPricingDetailsActivity(socketPricingDetailsActivity);
    }

    /**
     * Fills the activity's fields in place. Each provider is asked once per call, and the view model
     * map is rebuilt on every injection.
     */
    private SocketPricingDetailsActivity injectSocketPricingDetailsActivity(SocketPricingDetailsActivity instance) {
      // The base five fields follow the same order as the other activity subcomponents.
      instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.provideAndroidDriverApplicationServiceLocatorProvider.get();

      instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.provideDisplayFactoryProvider.get();

      instance.androidInjector = applicationComponent.dispatchingActivityInjector();

      instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();

      instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.provideAndroidSystemServiceLocatorProvider.get();

      // View model providers keyed by view model class
      ImmutableMap.Builder viewModelProviders = ImmutableMap.builderWithExpectedSize(27);
      // The map is presized for 27 entries, which matches the 27 puts below. Keep both in step when
      // adding a view model. Each class may appear only once, because ImmutableMap does not accept
      // duplicate keys.
      viewModelProviders.put(MemberPageVM.class, applicationComponent.memberPageVMProvider);
      viewModelProviders.put(SplashVM.class, applicationComponent.splashVMProvider);
      viewModelProviders.put(AboutPageVM.class, applicationComponent.aboutPageVMProvider);
      viewModelProviders.put(LoginPageVM.class, applicationComponent.loginPageVMProvider);
      viewModelProviders.put(NotificationsPageVM.class, applicationComponent.notificationsPageVMProvider);
      viewModelProviders.put(BillingTransactionVM.class, applicationComponent.billingTransactionVMProvider);
      viewModelProviders.put(VehiclePageVM.class, applicationComponent.vehiclePageVMProvider);
      viewModelProviders.put(VehicleListPageVM.class, applicationComponent.vehicleListPageVMProvider);
      viewModelProviders.put(ReportIssueVM.class, applicationComponent.reportIssueVMProvider);
      viewModelProviders.put(MainVM.class, applicationComponent.mainVMProvider);
      viewModelProviders.put(SiteMapVM.class, applicationComponent.siteMapVMProvider);
      viewModelProviders.put(FindSiteListVM.class, applicationComponent.findSiteListVMProvider);
      viewModelProviders.put(SearchVM.class, applicationComponent.searchVMProvider);
      viewModelProviders.put(AstSearchVM.class, applicationComponent.astSearchVMProvider);
      viewModelProviders.put(AstStatusCheckVm.class, applicationComponent.astStatusCheckVmProvider);
      viewModelProviders.put(StationListVM.class, applicationComponent.stationListVMProvider);
      viewModelProviders.put(HomeChargerVM.class, applicationComponent.homeChargerVMProvider);
      viewModelProviders.put(FavoriteVM.class, applicationComponent.favoriteVMProvider);
      viewModelProviders.put(NearestPageVM.class, applicationComponent.nearestPageVMProvider);
      viewModelProviders.put(ActivationViewModel.class, applicationComponent.activationViewModelProvider);
      viewModelProviders.put(ProfileVm.class, applicationComponent.profileVmProvider);
      viewModelProviders.put(StationPageVM.class, applicationComponent.stationPageVMProvider);
      viewModelProviders.put(InvoiceListVM.class, applicationComponent.invoiceListVMProvider);
      viewModelProviders.put(InvoiceDetailsVM.class, applicationComponent.invoiceDetailsVMProvider);
      viewModelProviders.put(ProfileTormeVikVM.class, applicationComponent.profileTormeVikVMProvider);
      viewModelProviders.put(TormeVikVM.class, applicationComponent.tormeVikVMProvider);
      // Unlike the other entries, this factory belongs to this subcomponent rather than to the
      // application component. That is why this activity builds its own map instead of reusing a
      // shared view model factory.
      viewModelProviders.put(SocketPricingDetailsVM.class, socketPricingDetailsVmFactory);
      ImmutableMap viewModelProviderMap = viewModelProviders.build();
      // A new ViewModelFactory wraps the map, so each injected activity gets its own factory
      // instance.
      instance.viewModelFactory = new ViewModelFactory(viewModelProviderMap);
      // Returns the same instance it was given. inject ignores the result.
      return instance;
    }
  }

  /**
   * Made anew by each get() on its provider in the dispatching map.
   */
  static final class VehiclePageActivitySubcomponentFactory implements ActivityBuilderModule_BindVehiclePageActivity.VehiclePageActivitySubcomponent.Factory {
    public final ApplicationComponentImpl applicationComponent;

    public VehiclePageActivitySubcomponentFactory (
        ApplicationComponentImpl applicationComponentImpl
    ) {
      applicationComponent = applicationComponentImpl;
    }

    @Override
    public AndroidInjector create(VehiclePageActivity vehiclePageActivity) {
      {
        // Rejects a null activity with NullPointerException and a wrong type with
        // ClassCastException. The activity itself is not kept, because the subcomponent needs only
        // the application component.
        Objects.requireNonNull((VehiclePageActivity) vehiclePageActivity);
      }

      // Only the component reaches the subcomponent.
      return new VehiclePageActivitySubcomponentImpl(applicationComponent);
    }
  }

  /**
   * Subcomponent that injects a VehiclePageActivity. It holds no state of its own, and every
   * dependency is read from the application component.
   */
  static final class VehiclePageActivitySubcomponentImpl implements ActivityBuilderModule_BindVehiclePageActivity.VehiclePageActivitySubcomponent {
    /**
     * The only state this subcomponent holds.
     */
    public final ApplicationComponentImpl applicationComponent;

    public VehiclePageActivitySubcomponentImpl (
        ApplicationComponentImpl applicationComponentImpl
    ) {
      applicationComponent = applicationComponentImpl;
    }

    @Override
    public void inject(VehiclePageActivity vehiclePageActivity) {

      // The cast throws ClassCastException if anything other than a VehiclePageActivity is passed.
      injectVehiclePageActivity((VehiclePageActivity) vehiclePageActivity);
    }

    private VehiclePageActivity injectVehiclePageActivity(VehiclePageActivity instance) {
      // The base five fields come from the application component's scoped providers.
      instance.driverServiceLocator = (AndroidDriverApplicationServiceLocator) applicationComponent.provideAndroidDriverApplicationServiceLocatorProvider.get();

      instance.applicationDisplayFactory = (ApplicationDisplayFactory) applicationComponent.provideDisplayFactoryProvider.get();

      instance.androidInjector = applicationComponent.dispatchingActivityInjector();

      instance.eventsWrapper = (EventsWrapper) applicationComponent.eventsWrapperProvider.get();

      instance.systemServiceLocator = (AndroidSystemServiceLocator) applicationComponent.provideAndroidSystemServiceLocatorProvider.get();

      // Reuses the application component's view model factory rather than building a map here. This
      // activity adds no view model of its own, unlike the socket pricing subcomponent.
      instance.viewModelFactory = applicationComponent.viewModelFactory();

      // Returns the given activity; inject ignores the result.
      return instance;
    }
  }
}
