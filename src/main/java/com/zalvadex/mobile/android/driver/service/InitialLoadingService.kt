package com.zalvadex.mobile.android.driver.service

import android.content.Context
import android.os.Build
import com.zalvadex.mobile.android.core.model.VersionStatus
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.core.client.InitialLoadingApi
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.event.InitializationEvent
import com.zalvadex.mobile.core.model.AppInitializationStatus
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.model.api.InitialServerDataDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.TokenService
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.driver.core.service.OldReservationService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.driver.core.service.StateService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.stripe.android.PaymentConfiguration
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador

/**
 * Loads the initial server data (POST public/getInitialServerData) with the device's push token
 * and hands its parts to the services that keep them: configuration, service provider, prices,
 * logged-in user, wallet, reservations and the payment-method flag. The splash waits for it.
 */
class InitialLoadingService internal constructor(
    private val tokenService: TokenService,
    private val driverPreferencesService: DriverPreferencesService,
    private val systemPreferencesService: SystemPreferencesService,
    private val eventService: MBassador<Any>,
    internal val api: InitialLoadingApi,
    private val authenticationService: AuthenticationService,
    private val serviceProviderManager: ServiceProviderManager,
    private val reservationService: OldReservationService,
    private val paymentMethodService: PaymentMethodService,
    private val favoriteSitesService: FavoriteSitesService,
    private val customerBillingAccountService: CustomerBillingAccountService,
    private val billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService,
    private val configurationManager: ConfigurationManager,
    private val customerRegistrationService: CustomerRegistrationService,
    private val stateService: StateService,
    private val apiService: ApiService,
    private val context: Context,
) {
    sealed class Result {
        object Ready : Result()
        object Error : Result()
        object Update : Result()
    }

    internal val deviceName: String = Build.MANUFACTURER + " " + Build.MODEL

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Emits true after each successful load and false after a failed one.
     */
    private val applicationDataFetched = PublishSubject.create<Boolean>()

    private var splashStatus: AppInitializationStatus? = null
    private var splashCallback: ((Result, VersionStatus?) -> Any?)? = null

    fun registerToApplicationDataFetchedSubject(callback: (Boolean) -> Unit): Disposable =
        applicationDataFetched.subscribe { callback(it) }

    /**
     * Loads the data for the splash: marks status ready on success and reports the result to
     * callback.
     */
    fun fetchInitialData(status: AppInitializationStatus, callback: (Result, VersionStatus?) -> Any?) {
        splashStatus = status
        splashCallback = callback
        (tokenService as AndroidFirabaseTokenService).fetchToken({ token -> handleToken(this, false, token) }, null)
    }

    /**
     * The splash is gone: its status and callback are dropped.
     */
    fun splashDestroyed() {
        splashStatus = null
        splashCallback = null
    }

    suspend fun loadInitialData(token: String?, forceUpdate: Boolean) {
        eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_BEGIN))
        val data = try {
            loadInitialDataResult(token, driverPreferencesService.findStationFilterBillingPlanId)
                .body()?.takeIf { it.isResponseOk() }?.data
        } catch (e: IOException) {
            null
        }
        if (data != null) {
            apply(data, forceUpdate)
            splashStatus?.apply {
                setVersionOk(true)
                setAppVersionOk()
                setDataReady()
            }
            eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_SUCCESS))
            // The API clients take the configured timeouts and the websocket (re)connects with this session.
            eventService.publish(ApplicationEvent(ApplicationEventType.APPLICATION_DATA_FETCHED))
        } else {
            eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_ERROR))
        }
        eventService.publish(InitializationEvent(InitializationEvent.EventType.FETCH_END))
        applicationDataFetched.onNext(data != null)
        splashCallback?.invoke(if (data != null) Result.Ready else Result.Error, null)
    }

    /**
     * The logged-in user is replaced only when forceUpdate is set or the server names one.
     */
    private fun apply(data: InitialServerDataDto, forceUpdate: Boolean) {
        configurationManager.defaultConfiguration = data.serverConfiguration ?: data.anonymousConfiguration
        // Stripe's card widget, on every card page, reads the configured key (a placeholder one when the server has none)
        PaymentConfiguration.init(context, configurationManager.getString(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHousePaypageId").orEmpty().ifBlank { "pk_none" })
        serviceProviderManager.serviceProvider = data.serviceProviderDto
        serviceProviderManager.b2bTaxCountries = data.b2bTaxCountries
        // the filters read the socket types as entries, the charging speeds as items and the access levels as regionList
        serviceProviderManager.entries = data.serviceProviderSocketTypeDtos
        serviceProviderManager.items = data.serviceProviderChargingSpeedDtos
        serviceProviderManager.regionList = data.stationAccessLevels
        (customerRegistrationService as AndroidCustomerRegistrationService).legalConsents = data.serviceProviderLegalConsentDateDtos
        (billingSPGlobalProductPricesService as AndroidBillingSPGlobalProductPricesService).prices =
            data.billingSPGlobalProductPricesList ?: listOfNotNull(data.billingSPGlobalProductPrices)
        if (forceUpdate || data.loggedInUser != null) {
            authenticationService.userAccount.setUser(data.loggedInUser, true)
        }
        (customerBillingAccountService as AndroidCustomerBillingAccountService).wallet = data.walletDto
        reservationService.reservations.clear()
        data.reservationDtos?.forEach { reservationService.reservations.put(it.id!!, it) }
        (paymentMethodService as AndroidPaymentMethodService).cachedFlag = data.requiredPaymentMethodOnLogin
    }

    companion object {
        /**
         * Loads the data with the received push token.
         */
        @JvmStatic
        fun handleToken(service: InitialLoadingService, forceUpdate: Boolean, fcmToken: String?) {
            service.scope.launch { service.loadInitialDataWithToken(fcmToken, forceUpdate) }
        }
    }
}
