/*
 * Builds the app's singleton services for Dagger. Each provider creates one service, hands it the
 * shared MBassador event bus and the matching API client read from ApiService, and sets its
 * starting fields. Many providers also subscribe the service to the bus so that its handler
 * methods receive published events. ApiService is the hub: its provider finishes member injection,
 * installs a session cookie manager as the process-wide CookieHandler, and only then builds the
 * API clients that most other providers read. Where a MembersInjector is passed, injectMembers
 * runs after the provider's own constructor call and field assignments. Providers that take
 * another singleton, such as ServiceProviderManager, ConfigurationManager or
 * CustomerBillingAccountService, make Dagger build that singleton first.
 */
package com.zalvadex.mobile.android.driver.config

import android.content.Context
import android.util.LongSparseArray
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService
import com.zalvadex.mobile.android.driver.service.AndroidCarModelManufacturerService
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidDriverPreferencesService
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.AndroidStateService
import com.zalvadex.mobile.android.driver.service.NavigatorService
import com.zalvadex.mobile.android.driver.service.analitics.AndroidAnalyticsService
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenMethodDropInService
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenRegisterDropInService
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService
import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.service.AnalyticsService
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.DataEncrypter
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.WebSocketService
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.driver.core.service.BillingPlanService
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld
import com.zalvadex.mobile.driver.core.service.CardService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CouponService
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService
import com.zalvadex.mobile.driver.core.service.OldReservationService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.driver.core.service.StateService
import com.zalvadex.mobile.driver.core.service.StatementService
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import dagger.MembersInjector
import dagger.Module
import dagger.Provides
import net.engio.mbassy.bus.MBassador
import java.lang.ref.WeakReference
import java.net.CookieHandler
import java.util.Locale
import javax.inject.Singleton

/**
 * The class is open and provideDriverPreferencesService is open, so a subclass module can override
 * that one provider while keeping the rest.
 */
@Module
open class ServiceModule {
    @Singleton
    @Provides
    fun provideAnalyticsService(eventService: MBassador<Event<*>>): AnalyticsService {
        val androidAnalyticsService = AndroidAnalyticsService()

        // Registering the instance on the shared bus lets its handler methods receive published
        // events; this provider needs nothing from ApiService.
        eventService.subscribe(androidAnalyticsService)

        return androidAnalyticsService
    }

    @Singleton
    @Provides
    fun provideAnonymousSessionService(context: Context): AnonymousSessionService {
        val anonymousSessionService = AndroidAnonymousSessionService()
        // The SharedPreferences file is named after the fully qualified class name of
        // AndroidAnonymousSessionService. Moving or renaming that class changes the file, and
        // values saved under the old name are then no longer read. MODE_PRIVATE keeps the file
        // private to this app.
        anonymousSessionService.preferences = context.getSharedPreferences(AndroidAnonymousSessionService::class.java.name, Context.MODE_PRIVATE)

        return anonymousSessionService
    }

    @Singleton
    @Provides
    fun provideApiService(context: Context,
                          eventService: MBassador<Event<*>>,
                          membersInjector: MembersInjector<ApiService>): ApiService {
        val apiService = ApiService(context, eventService)
        // The three values read next are taken from apiService after injection, so the cookie
        // manager receives whatever injectMembers assigned to systemPreferencesService, serverHost
        // and dataEncrypter.
        membersInjector.injectMembers(apiService)
        val preferences = apiService.systemPreferencesService
        val serverHost = apiService.serverHost
        val encrypter = apiService.dataEncrypter

        // The cookie manager starts with no session or remember-me cookie, and it gets the
        // preferences store, server base URL and encrypter that were just read from ApiService.
        val sessionCookieManager = JEESessionCookieManager()
        sessionCookieManager.sessionCookie = null
        sessionCookieManager.rememberMeCookie = null
        sessionCookieManager.preferences = preferences
        sessionCookieManager.baseUrl = serverHost

        sessionCookieManager.encrypter = encrypter

        // CookieHandler.setDefault replaces the JVM-wide default handler, so any HTTP code that
        // uses the default handler, not only ApiService, goes through this manager. Because
        // ApiService is @Singleton, this runs once per component, before any provider that takes
        // ApiService.
        CookieHandler.setDefault(sessionCookieManager)

        // initApiClients runs last, after the cookie handler is installed. The *Api properties
        // read by the other providers, such as billingPlansApi or paymentMethodsApi, are read only
        // after this provider has returned, because those providers receive the finished
        // apiService.
        apiService.initApiClients()
        return apiService
    }

    @Singleton
    @Provides
    fun provideBillingPlanService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        customerBillingAccountService: CustomerBillingAccountService
    ): BillingPlanService {
        // BillingPlanService starts with empty customerContracts and plansByKey collections. It
        // needs the CustomerBillingAccountService singleton, so Dagger runs that provider first.
        val billingPlanService = BillingPlanService()
        billingPlanService.customerContracts = ArrayList()
        billingPlanService.eventBus = eventService
        billingPlanService.api = apiService.billingPlansApi
        billingPlanService.billingAccountService = customerBillingAccountService
        billingPlanService.plansByKey = HashMap()
        return billingPlanService
    }

    @Singleton
    @Provides
    fun provideBillingSPGlobalProductPricesService(eventService: MBassador<Event<*>>): BillingSPGlobalProductPricesService {
        val billingSPGlobalProductPricesService =
            AndroidBillingSPGlobalProductPricesService()
        // prices starts null, so code that reads it must handle the state before any prices are
        // set. The instance gets only the bus subscription and no API client.
        billingSPGlobalProductPricesService.prices = null
        eventService.subscribe(billingSPGlobalProductPricesService)
        return billingSPGlobalProductPricesService
    }

    @Singleton
    @Provides
    fun provideBillingTransactionService(eventService: MBassador<Event<*>>, apiService: ApiService): OldBillingTransactionService {
        val billingTransactionService = OldBillingTransactionService()
        // This service is handed the bus, but this provider does not subscribe it. Its
        // transactions list starts empty.
        billingTransactionService.transactions = ArrayList<Any?>()
        billingTransactionService.eventBus = eventService
        billingTransactionService.billingTransactionsApi = apiService.billingTransactionsApi
        return billingTransactionService
    }

    @Singleton
    @Provides
    fun provideBrainTreeGatewayService(
        context: Context,
        apiService: ApiService,
        membersInjector: MembersInjector<BrainTreeGatewayService>
    ): BrainTreeGatewayService {
        val brainTreeGatewayService = BrainTreeGatewayService()
        // The BrainTree, Nets, Adyen and Stripe gateway providers all read the same
        // paymentMethodsApi property from ApiService.
        brainTreeGatewayService.paymentMethodsApi = apiService.paymentMethodsApi
        // Dagger fills any @Inject members after the API client has been assigned by hand.
        membersInjector.injectMembers(brainTreeGatewayService)
        return brainTreeGatewayService
    }

    @Singleton
    @Provides
    fun provideCardService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        membersInjector: MembersInjector<CardService>
    ): CardService {
        // The bus and cardsApi are assigned before injection, and the service is not subscribed to
        // the bus here.
        val cardService = CardService()
        cardService.eventBus = eventService
        cardService.cardsApi = apiService.cardsApi
        membersInjector.injectMembers(cardService)
        return cardService
    }

    @Singleton
    @Provides
    fun provideConfigurationManager(
        eventService: MBassador<Event<*>>
    ): ConfigurationManager {
        // Both configuration slots start null before the manager is registered on the bus.
        // PaymentGatewayService receives this same singleton.
        val configurationManager = ConfigurationManager()
        configurationManager.defaultConfiguration = null
        configurationManager.overrideConfiguration = null
        eventService.subscribe(configurationManager)
        return configurationManager
    }

    @Singleton
    @Provides
    fun provideCouponService(apiService: ApiService): CouponService {
        // CouponService gets only the coupon API: no bus and no subscription.
        val couponService = CouponService()
        couponService.couponApi = apiService.couponApi
        return couponService
    }

    @Singleton
    @Provides
    fun provideCustomerBillingAccountService(
        context: Context,
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        membersInjector: MembersInjector<CustomerBillingAccountService>
    ): CustomerBillingAccountService {
        val customerBillingAccountService =
            AndroidCustomerBillingAccountService()
        // loading starts false. This service is both handed the bus and subscribed to it, and
        // BillingPlanService receives this same singleton as its billingAccountService.
        customerBillingAccountService.loading = false
        customerBillingAccountService.walletsApi = apiService.walletsApi
        customerBillingAccountService.eventBus = eventService
        eventService.subscribe(customerBillingAccountService)
        membersInjector.injectMembers(customerBillingAccountService)
        return customerBillingAccountService
    }

    @Singleton
    @Provides
    fun provideCustomerDetailService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        authenticationService: AuthenticationService
    ): OldCustomerDetailService {
        val customerDetailService = OldCustomerDetailService()
        // A LinkedHashMap keeps customers in insertion order when iterated. The service gets two
        // API clients, customer details and B2B tax, plus AuthenticationService.
        customerDetailService.customers = LinkedHashMap()
        customerDetailService.eventBus = eventService
        customerDetailService.customerDetailsApi = apiService.customerDetailsApi
        customerDetailService.b2bTaxApi = apiService.b2bTaxApi
        customerDetailService.authenticationService = authenticationService
        eventService.subscribe(customerDetailService)
        return customerDetailService
    }

    @Singleton
    @Provides
    fun provideCustomerRegistrationService(
        context: Context,
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        userActivationRepository: UserActivationRepository,
        membersInjector: MembersInjector<CustomerRegistrationService>
    ): CustomerRegistrationService {
        // The Android registration service takes its dependencies through its constructor, and
        // injectMembers then fills any remaining @Inject members.
        val customerRegistrationService = AndroidCustomerRegistrationService(
            context, eventService, apiService, userActivationRepository
        )
        membersInjector.injectMembers(customerRegistrationService)
        return customerRegistrationService
    }

    @Singleton
    @Provides
    open fun provideDriverPreferencesService(
        context: Context,
        eventService: MBassador<Event<*>>,
        dataEncrypter: DataEncrypter
    ): DriverPreferencesService {
        val driverPreferencesService =
            AndroidDriverPreferencesService(context, eventService, dataEncrypter)
        // Flags start as: third-party not prechecked, filter-check dialog allowed, and coupon not
        // yet shown.
        driverPreferencesService.thirdPartyPrechecked = false
        driverPreferencesService.filterCheckDialogAllowed = true
        driverPreferencesService.couponShown = false
        return driverPreferencesService
    }

    @Singleton
    @Provides
    fun provideNavigatorService(
        context: Context,
        eventService: MBassador<Event<*>>,
        membersInjector: MembersInjector<NavigatorService>
    ): NavigatorService {
        val navigatorService = NavigatorService()
        // WeakReference(null) is an empty reference whose get() returns null until an activity is
        // stored, so the field itself is never null while no activity is held.
        navigatorService.activityReference = WeakReference(null)
        // The application context is stored instead of the passed Context, so this singleton does
        // not keep an Activity alive if one was passed in.
        navigatorService.context = context.applicationContext
        navigatorService.messageBus = eventService
        membersInjector.injectMembers(navigatorService)
        return navigatorService
    }

    @Singleton
    @Provides
    fun provideNetsGatewayService(
        context: Context,
        apiService: ApiService,
        membersInjector: MembersInjector<NetsGatewayService>
    ): NetsGatewayService {
        val netsGatewayService = NetsGatewayService()
        netsGatewayService.paymentMethodsApi = apiService.paymentMethodsApi
        membersInjector.injectMembers(netsGatewayService)
        return netsGatewayService
    }

    @Singleton
    @Provides
    fun provideOldCarModelManufacturerService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService
    ): CarModelManufacturerServiceOld {
        val carModelManufacturerService =
            AndroidCarModelManufacturerService()
        // The manufacturer service starts not fetching with an empty list, and it reads
        // carModelManufacturersApi rather than a car-model API.
        carModelManufacturerService.fetching = false
        carModelManufacturerService.manufacturers = ArrayList()
        carModelManufacturerService.bus = eventService
        carModelManufacturerService.api = apiService.carModelManufacturersApi
        eventService.subscribe(carModelManufacturerService)
        return carModelManufacturerService
    }

    @Singleton
    @Provides
    fun provideOldCustomerCarService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        authenticationService: AuthenticationService
    ): CustomerCarServiceOld {
        val customerCarService = CustomerCarServiceOld()
        // carList starts empty, and the service is given the bus and subscribed to it.
        customerCarService.carList = ArrayList<Any?>()
        customerCarService.eventBus = eventService
        eventService.subscribe(customerCarService)
        return customerCarService
    }

    @Singleton
    @Provides
    fun providePaymentAdyenGatewayService(
        context: Context,
        apiService: ApiService,
        membersInjector: MembersInjector<AdyenGatewayService>
    ): AdyenGatewayService {
        val adyenGatewayService = AdyenGatewayService()
        // actionClasses and localeOverrides are read from the AdyenGatewayService class, not from
        // the new instance, so these entries are shared state that every instance sees. Each
        // Action is mapped to one drop-in service class.
        val actionClasses = AdyenGatewayService.actionClasses
        actionClasses[AdyenGatewayService.Action.METHOD] = AdyenMethodDropInService::class.java
        actionClasses[AdyenGatewayService.Action.REGISTER] = AdyenRegisterDropInService::class.java
        actionClasses[AdyenGatewayService.Action.OTP] = AdyenOtpDropInService::class.java
        val localeMap = AdyenGatewayService.localeOverrides
        // The map takes a two-letter language code to a Locale; it has 24 entries. Most entries
        // add a country, for example "pt" gives Locale("pt", "BR") and "en" gives Locale("en",
        // "US"), while "ar" has no country. A language not listed has no entry here.
        localeMap.put("ar", Locale("ar"))
        localeMap.put("zh", Locale("zh", "CN"))
        localeMap.put("hr", Locale("hr", "HR"))
        localeMap.put("cs", Locale("cs", "CZ"))
        localeMap.put("da", Locale("da", "DK"))
        localeMap.put("nl", Locale("nl", "NL"))
        localeMap.put("en", Locale("en", "US"))
        localeMap.put("fi", Locale("fi", "FI"))
        localeMap.put("fr", Locale("fr", "FR"))
        localeMap.put("de", Locale("de", "DE"))
        localeMap.put("el", Locale("el", "GR"))
        localeMap.put("hu", Locale("hu", "HU"))
        localeMap.put("it", Locale("it", "IT"))
        localeMap.put("ja", Locale("ja", "JP"))
        localeMap.put("ko", Locale("ko", "KR"))
        localeMap.put("no", Locale("no", "NO"))
        localeMap.put("pl", Locale("pl", "PL"))
        localeMap.put("pt", Locale("pt", "BR"))
        localeMap.put("ro", Locale("ro", "RO"))
        localeMap.put("ru", Locale("ru", "RU"))
        localeMap.put("sk", Locale("sk", "SK"))
        localeMap.put("sl", Locale("sl", "SI"))
        localeMap.put("es", Locale("es", "ES"))
        localeMap.put("sv", Locale("sv", "SE"))
        // The API client is assigned after the shared maps are filled, and injection comes last.
        adyenGatewayService.paymentMethodsApi = apiService.paymentMethodsApi
        membersInjector.injectMembers(adyenGatewayService)
        return adyenGatewayService
    }

    @Singleton
    @Provides
    fun providePaymentGatewayService(context: Context, configurationManager: ConfigurationManager): PaymentGatewayService {
        val paymentGatewayService = PaymentGatewayService()
        // Only a WeakReference to the application context is kept, so code that reads contextRef
        // has to handle get() returning null.
        paymentGatewayService.contextRef = WeakReference(context.applicationContext)
        paymentGatewayService.configManager = configurationManager
        return paymentGatewayService
    }

    @Singleton
    @Provides
    fun providePaymentMethodService(
        context: Context,
        apiService: ApiService,
        eventService: MBassador<Event<*>>,
        membersInjector: MembersInjector<PaymentMethodService>
    ): PaymentMethodService {
        val paymentMethodService = AndroidPaymentMethodService()
        // Unlike NavigatorService and PaymentGatewayService, this service keeps the Context
        // exactly as passed. It starts uncached, with no last updated card and an empty cards
        // list.
        paymentMethodService.cachedFlag = false
        paymentMethodService.lastUpdatedCard = null
        paymentMethodService.context = context
        paymentMethodService.cards = ArrayList()
        paymentMethodService.paymentMethodsApi = apiService.paymentMethodsApi
        paymentMethodService.eventBus = eventService
        eventService.subscribe(paymentMethodService)
        membersInjector.injectMembers(paymentMethodService)
        return paymentMethodService
    }

    @Singleton
    @Provides
    fun provideReservationService(
        apiService: ApiService,
        authenticationService: AuthenticationService,
        eventService: MBassador<Event<*>>
    ): OldReservationService {
        val reservationService = OldReservationService()
        // LongSparseArray keys reservations by a primitive long. The service also gets
        // managedSocketsApi in addition to reservationApi.
        reservationService.reservations = LongSparseArray()
        reservationService.authenticationService = authenticationService
        reservationService.reservationApi = apiService.reservationApi
        reservationService.socketsApi = apiService.managedSocketsApi
        reservationService.bus = eventService
        eventService.subscribe(reservationService)
        return reservationService
    }

    @Singleton
    @Provides
    fun provideServiceProviderManager(eventService: MBassador<Event<*>>): ServiceProviderManager {
        val serviceProviderManager = ServiceProviderManager()
        // regionList starts null until the initial data fills it, so readers must handle null.
        serviceProviderManager.regionList = null
        eventService.subscribe(serviceProviderManager)
        return serviceProviderManager
    }

    @Singleton
    @Provides
    fun provideStateService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        serviceProviderManager: ServiceProviderManager
    ): StateService {
        // AndroidStateService receives the bus, ApiService and ServiceProviderManager through its
        // constructor; Dagger builds the ServiceProviderManager singleton first.
        return AndroidStateService(eventService, apiService, serviceProviderManager)
    }

    @Singleton
    @Provides
    fun provideStatementService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService
    ): StatementService {
        val statementService = StatementService()
        statementService.eventBus = eventService
        statementService.api = apiService.statementsApi
        // The service is subscribed before its statements list is assigned on the next line.
        eventService.subscribe(statementService)
        statementService.statements = ArrayList<Any?>()
        return statementService
    }

    @Singleton
    @Provides
    fun provideStationChargeTransactionService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        authenticationService: AuthenticationService
    ): StationChargeTransactionService {
        val stationChargeTransactionService = StationChargeTransactionService()
        // transactions starts empty, and the service is handed the bus and subscribed to it.
        stationChargeTransactionService.transactions = ArrayList<Any?>()
        stationChargeTransactionService.eventBus = eventService
        eventService.subscribe(stationChargeTransactionService)
        return stationChargeTransactionService
    }

    @Singleton
    @Provides
    fun provideStationService(
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        membersInjector: MembersInjector<OldStationService>
    ): OldStationService {
        val stationService = OldStationService()
        stationService.eventBus = eventService
        stationService.stationsApi = apiService.stationsApi
        // stations starts as an empty HashMap. The bus, the API client and the subscription are
        // all set before Dagger injects the remaining members.
        stationService.stations = HashMap()
        eventService.subscribe(stationService)
        membersInjector.injectMembers(stationService)
        return stationService
    }

    @Singleton
    @Provides
    fun provideStripeGatewayService(
        context: Context,
        apiService: ApiService,
        membersInjector: MembersInjector<StripeGatewayService>
    ): StripeGatewayService {
        val stripeGatewayService = StripeGatewayService()
        // Stripe also keeps the Context exactly as passed, not the application context.
        stripeGatewayService.context = context
        stripeGatewayService.paymentMethodsApi = apiService.paymentMethodsApi
        membersInjector.injectMembers(stripeGatewayService)
        return stripeGatewayService
    }

    @Singleton
    @Provides
    fun provideSystemPreferencesService(
        context: Context,
        eventService: MBassador<Event<*>>,
        dataEncrypter: DataEncrypter
    ): SystemPreferencesService {
        // Built entirely through its constructor with the bus and DataEncrypter; nothing is
        // subscribed or injected here.
        return AndroidSystemPreferencesService(context, eventService, dataEncrypter)
    }

    @Singleton
    @Provides
    fun provideWebSocketService(
        context: Context,
        eventService: MBassador<Event<*>>,
        membersInjector: MembersInjector<WebSocketService>
    ): WebSocketService {
        // The bus goes in through the constructor, and injectMembers then fills the @Inject
        // members.
        val webSocketService = AndroidWebSocketService(eventService)
        membersInjector.injectMembers(webSocketService)
        return webSocketService
    }
}
