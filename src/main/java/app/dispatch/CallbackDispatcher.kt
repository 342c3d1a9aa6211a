/*
 * Implements one single-argument callback whose behaviour is chosen by the integer `branch` fixed
 * at construction. Each branch casts the stored `receiver`, and usually `p1`, to the types it
 * expects. Many branches turn lists of API DTOs into UI models, using context, configuration and
 * login state read from the receiver. The rest update view-model state, finish or dismiss screens,
 * or start network requests. A caller must pair each branch number with a receiver of the class
 * that branch casts to; otherwise the call fails with a ClassCastException when invoked, not when
 * the object is built.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.chargehistory.lambdas.ChargingErrorHandler
import app.chargehistory.lambdas.ChargingLoadingAction
import app.chargehistory.lambdas.ChargingTransactionMapper
import app.ui.actions.SwitchLambda
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.inject.InjectedActivity
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.resolveStationChargerStatus
import com.zalvadex.mobile.android.core.utils.toSite
import com.zalvadex.mobile.android.core.utils.toStation
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository.SiteInBoundsRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceServiceImpl
import com.zalvadex.mobile.android.driver.mvvm.feature.home.recent.RecentServiceImpl
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceRepositoryImpl
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.toInvoiceActivities
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikBottomSheetDialog
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.android.driver.util.SnackBarUtil
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.BannersServiceImpl
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl
import com.zalvadex.mobile.driver.core.service.NearestSitesServiceImpl
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.SpBannerDto
import com.zalvadex.mobile.libraries.model.api.SpBannerPageType
import com.zalvadex.mobile.libraries.model.api.enums.CarColor
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.invoice.BillingPaymentStatus
import com.zalvadex.mobile.libraries.model.api.invoice.DetailedInvoiceDto
import com.zalvadex.mobile.libraries.model.api.invoice.InvoiceListDto
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.banner.Banner
import com.zalvadex.mobile.libraries.model.app.banner.BannerAction
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice
import com.zalvadex.mobile.libraries.model.app.home.invoice.InvoiceStatusTextRes
import com.zalvadex.mobile.libraries.model.app.invoice.ChargingActivities
import com.zalvadex.mobile.libraries.model.app.invoice.DetailedInvoice
import com.zalvadex.mobile.libraries.model.app.invoice.EvTransaction
import com.zalvadex.mobile.libraries.model.app.site.SiteMapData
import java.math.BigDecimal
import java.util.Date

// Shared implementation of several single-argument callbacks, selected by branch
class CallbackDispatcher(val receiver: Any, val branch: Int) : Function1<Any?, Any?> {
    /**
     * The `when` is the return value: mapped lists or objects for the mapping branches, Unit for
     * the rest. Any branch number outside 0 to 24, including negatives, falls to the final `else`
     * and is treated as a HomePageVM call.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        // `p1` is cast to a non-null list, so a null argument fails here. An empty list returns an
        // empty list and never casts the receiver, because the cast sits inside the mapping
        // lambda.
        0 -> (p1 as List<StationDto>).map { stationDto: StationDto ->
            val repository = receiver as StationListRepository
            // The receiver must be a StationListRepository, which supplies the context, login
            // state, configuration and base URL passed to `toStation`.
            val context: Context = repository.context
            val isLoggedIn: Boolean = repository.userAccount.isLoggedIn
            val baseUrl: String = repository.apiService.buildBaseUrl()
            // Login state and base URL are read again for each station rather than once per list.
            stationDto.toStation(context, repository.configurationManager, isLoggedIn, baseUrl)
        }

        // Only stores the chosen vehicle as the activity result under the key "result"; this
        // branch does not finish the activity.
        1 -> {
            (receiver as MyVehiclesPageActivity).setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("result", p1 as VehicleData)
            })
        }

        // Maps each customer car to a VehicleData row, reading the two visibility flags from
        // configuration once per car.
        2 -> (p1 as List<CustomerCarDto>).map { customerCarDto: CustomerCarDto ->
            val vehicleService = receiver as VehicleServiceImpl
            val configurationManager: ConfigurationManager = vehicleService.configurationManager
            val authenticationService: AuthenticationService = vehicleService.authenticationService
            // A missing id becomes -1. A missing `isMine` counts as false, so such a car is
            // editable only for a non-paying customer. The display name joins manufacturer and
            // model with a space; a null part appears as the text "null", as Kotlin string
            // templates render it.
            VehicleData(
                id = customerCarDto.id ?: -1L,
                displayName = "${customerCarDto.carModelManufacturerName} ${customerCarDto.carModelName}",
                color = if (configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideColorInVehicles", false)) {
                    // When the DRIVER_PORTAL flag `hideColorInVehicles` is true, no colour is
                    // sent. The flag defaults to false when absent.
                    null
                } else {
                    // This writes back into the DTO itself, so the `customerCarDto` stored on the
                    // VehicleData carries NOT_SPECIFIED rather than null afterwards.
                    if (customerCarDto.carColor == null) {
                        customerCarDto.carColor = CarColor.NOT_SPECIFIED
                    }
                    // Each colour name becomes an ARGB int through `Color.parseColor`. For
                    // example, RED gives the int for opaque pure red.
                    when (customerCarDto.carColor) {
                        CarColor.BLACK -> Color.parseColor("#000000")
                        CarColor.WHITE -> Color.parseColor("#ffffff")
                        CarColor.BROWN -> Color.parseColor("#c7883e")
                        CarColor.OTHER -> Color.parseColor("#d6d6d6")
                        CarColor.GREEN -> Color.parseColor("#00c605")
                        CarColor.YELLOW -> Color.parseColor("#fffb09")
                        CarColor.BLUE -> Color.parseColor("#0015FF")
                        CarColor.ORANGE -> Color.parseColor("#FF9D00")
                        CarColor.RED -> Color.parseColor("#FF0000")
                        CarColor.TURQUOISE -> Color.parseColor("#00FFFF")
                        CarColor.PURPLE -> Color.parseColor("#FF00FB")
                        CarColor.TAN -> Color.parseColor("#E8CD33")
                        CarColor.SILVER -> Color.parseColor("#cccccc")
                        // OTHER, NOT_SPECIFIED and any other value share the same colour, so they
                        // cannot be told apart on screen.
                        CarColor.NOT_SPECIFIED -> Color.parseColor("#d6d6d6")
                        else -> Color.parseColor("#d6d6d6")
                    }
                },
                licensePlate = if (configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideLicensePlateInVehicles", false)) {
                    // The licence plate follows the same pattern with its own flag,
                    // `hideLicensePlateInVehicles`. When the flag is false, the plate is passed
                    // through unchanged, even if null.
                    null
                } else {
                    customerCarDto.licensePlateNumber
                },
                isMine = customerCarDto.isMine ?: false,
                isEditable = authenticationService.isNonPayingCustomer() || (customerCarDto.isMine ?: false),
                customerCarDto = customerCarDto,
            )
        }

        // Unlike the other list branches, the list here may be null; a null list yields null
        // rather than an empty list.
        3 -> (p1 as List<SiteMapDataDto>?)?.map { siteMapDataDto: SiteMapDataDto ->
            val favoriteStationStatuses: ConfigurationManager = (receiver as SiteInBoundsRepository).configManager
            // A missing id becomes 0, and missing coordinates become 0.0, so such a site sits at
            // latitude and longitude zero. Null flags count as false. A site is treated as in
            // maintenance when either `inMaintenance` or `markForReplacement` is true.
            SiteMapData(
                id = siteMapDataDto.id ?: 0L,
                chargerStatus = resolveStationChargerStatus(
                    status = siteMapDataDto.siteStatus,
                    showThirdPartyStatus = favoriteStationStatuses.isThirdPartyStationStatusShown(),
                    isManaged = siteMapDataDto.isManaged,
                    inMaintenance = (siteMapDataDto.inMaintenance == true) || (siteMapDataDto.markForReplacement == true),
                    isReserved = siteMapDataDto.isReservedNow == true,
                ),
                location = LocationDto(
                    siteMapDataDto.latitude?.toDouble() ?: 0.0,
                    siteMapDataDto.longitude?.toDouble() ?: 0.0,
                ),
                numOfStationsInSite = siteMapDataDto.numOfStationInSite,
                isServerCluster = siteMapDataDto.isCluster == true,
                quantity = siteMapDataDto.quantity ?: 0,
                siteAccessLevel = siteMapDataDto.siteAccessLevel,
            )
        }

        // Toggles the group's expanded state and ignores `p1`. For example, a collapsed group
        // (false) becomes expanded (true).
        4 -> {
            val expanded = (receiver as MenuItem.Group).expanded
            expanded.value = !expanded.value
        }

        // Maps invoice list rows into display items using the receiver's context for date
        // formatting.
        5 -> (p1 as List<InvoiceListDto>).map { invoiceListDto: InvoiceListDto ->
            val context: Context = (receiver as InvoiceServiceImpl).context
            // The issue date is read as epoch milliseconds and formatted with the device's medium
            // date format. A missing date becomes an empty string. The price is formatted with a
            // null context here, whereas branch 9 passes one.
            Invoice(
                invoiceNumber = invoiceListDto.invoiceNumber,
                date = invoiceListDto.issuedDate?.toLong()?.run { DateFormat.getMediumDateFormat(context).format(Date(this)) } ?: "",
                totalCost = CurrencyUtils.formatPrice(
                    null,
                    BigDecimal(invoiceListDto.totalCost),
                    invoiceListDto.currency,
                    false,
                ),
                statusText = when (invoiceListDto.status) {
                    // Several payment statuses collapse onto one label. FAILED, WRITE_OFF_REV and
                    // REFUNDED_REV all show as FAILED. NOT_PAID and SCHEDULED show as NOT_PAID.
                    // Any other status, including null, also shows as FAILED.
                    BillingPaymentStatus.PAID -> InvoiceStatusTextRes.PAID
                    BillingPaymentStatus.FAILED, BillingPaymentStatus.WRITE_OFF_REV, BillingPaymentStatus.REFUNDED_REV -> InvoiceStatusTextRes.FAILED
                    BillingPaymentStatus.NOT_PAID, BillingPaymentStatus.SCHEDULED -> InvoiceStatusTextRes.NOT_PAID
                    BillingPaymentStatus.WRITE_OFF -> InvoiceStatusTextRes.WRITE_OFF
                    BillingPaymentStatus.REFUNDED -> InvoiceStatusTextRes.REFUNDED
                    else -> InvoiceStatusTextRes.FAILED
                },
            )
        }

        // Recent sites are mapped like favourite and nearest sites, then marked with their
        // favourite state.
        6 -> (p1 as List<SiteListDataDto>).map { siteListDataDto: SiteListDataDto ->
            val recentService = receiver as RecentServiceImpl
            val context: Context = recentService.context
            val isLoggedIn: Boolean = recentService.authenticationService.userAccount.isLoggedIn
            siteListDataDto.toSite(context, recentService.configurationManager, isLoggedIn)
                .apply {
                    // A site counts as a favourite when its id appears in the current value of the
                    // favourites flow. The lookup is a linear scan per site, and it uses the
                    // snapshot taken at mapping time, so later changes to favourites do not update
                    // these items.
                    isFavorite = (recentService.favoriteSitesService as FavoriteSitesServiceImpl).favoriteSites.value.find { it.id == id } != null
                }
        }

        // Copies the typed text into the search query state. A null argument fails the cast.
        7 -> {
            (receiver as SearchVM).searchQuery.value = p1 as String
        }

        // The activation code is kept only while it has at most six characters. For example,
        // "123456" is stored, while "1234567" is ignored and the previous value stays, so a
        // seventh keystroke has no effect.
        8 -> {
            val code = p1 as String
            if (code.length <= 6) {
                (receiver as ActivationViewModel).codeInput.value = code
            }
            // Returning Unit explicitly makes both paths of the `if` yield the same value.
            Unit
        }

        // Builds a DetailedInvoice from the DTO, formatting every amount in the invoice's
        // currency.
        9 -> {
            val context: Context = (receiver as InvoiceRepositoryImpl).context
            (p1 as DetailedInvoiceDto).run {
                // A missing currency falls back to USD for every amount on the invoice.
                val invoiceCurrency: Currency = currency ?: Currency.USD
                // Unlike branch 5, a missing creation date leaves `date` null instead of an empty
                // string. Absent membership, charging, reservation or adjustment sections stay
                // null.
                DetailedInvoice(
                    invoiceNumber = invoiceNumber,
                    date = createdOn?.toLong()?.run { DateFormat.getMediumDateFormat(context).format(Date(this)) },
                    totalCost = CurrencyUtils.formatPrice(context, totalCost, invoiceCurrency, false),
                    totalTax = CurrencyUtils.formatPrice(context, totalTax, invoiceCurrency, false),
                    membershipActivities = membershipActivities?.toInvoiceActivities(context, invoiceCurrency),
                    chargingActivities = chargingActivities?.run {
                        // Inside this `run`, names resolve first against the charging-activities
                        // object and only then against the invoice. The transactions are copied
                        // into an ArrayList, and a transaction without a site gets an empty site
                        // name.
                        ChargingActivities(
                            totalCost = CurrencyUtils.formatPrice(context, totalCost, invoiceCurrency, false),
                            totalTax = CurrencyUtils.formatPrice(context, totalTax, invoiceCurrency, false),
                            transactions = ArrayList(items.map { item ->
                                EvTransaction(
                                    evTransactionId = item.evTransactionId,
                                    // numeric date including the year
                                    formattedDate = DateUtils.formatDateTime(context, Date(item.date).time, 131092),
                                    siteName = item.site?.name ?: "",
                                    plan = item.plan.name,
                                    totalCost = CurrencyUtils.formatPrice(context, item.totalCost, invoiceCurrency, false),
                                    tax = item.tax,
                                )
                            }),
                        )
                    },
                    reservationFees = reservationFees?.toInvoiceActivities(context, invoiceCurrency),
                    adjustments = adjustments?.toInvoiceActivities(context, invoiceCurrency),
                )
            }
        }

        // Closes the login screen; `p1` is ignored.
        10 -> {
            (receiver as LoginPageActivity).finish()
        }

        11 -> {
            // A null status does nothing and returns Unit.
            val loginStatus = p1 as LoginStatus?
            if (loginStatus != null) {
                val viewModel = receiver as LoginPageVM
                // The progress indicator is switched off for every status except LOGIN_SUCCESS. On
                // success it stays on while post-login handling continues.
                if (loginStatus != LoginStatus.LOGIN_SUCCESS) {
                    viewModel.progressEvent.value = false
                }
                // Some statuses are reported as a typed ErrorType through `errorEvent`, and others
                // as a localised text through `messageEvent`.
                val errorEvent = viewModel.errorEvent
                val messageEvent = viewModel.messageEvent
                // branches follow the declaration order of LoginStatus
                when (loginStatus.ordinal) {
                    // LoginStatus is matched by ordinal, so adding or reordering its entries
                    // silently changes which message or event each status triggers. A login that
                    // must approve consents (1) goes on like a successful one. Ordinal 8 and the
                    // other ordinals above 9 fall to the empty branch and produce nothing.
                    0 -> messageEvent.value = viewModel.context.getString(R.string.login_page_status_bad_creds)
                    // An inactive user gets both the message and a separate `userNotActiveEvent`,
                    // so observers can react beyond showing text.
                    2 -> {
                        messageEvent.value = viewModel.context.getString(R.string.login_page_status_user_not_active)
                        viewModel.userNotActiveEvent.value = Unit
                    }
                    3 -> errorEvent.value = ErrorType.USER_IS_NOT_REGISTERED
                    4 -> messageEvent.value = viewModel.context.getString(R.string.login_page_status_user_disabled)
                    5 -> messageEvent.value = viewModel.context.getString(R.string.login_page_status_user_suspended)
                    6 -> errorEvent.value = ErrorType.USER_IS_BLOCKED_AFTER_SEVERAL_FAILED_LOGIN_ATTEMPTS
                    7 -> messageEvent.value = viewModel.context.getString(R.string.login_page_status_user_cannot_login)
                    9 -> messageEvent.value = viewModel.context.getString(R.string.login_page_status_network_error)
                    1, LoginStatus.LOGIN_SUCCESS.ordinal -> {
                        // Passes the user's locale to the post-login handler, or null when no
                        // customer detail is loaded, together with whether the account is
                        // non-paying.
                        val authenticationService: AuthenticationService = viewModel.authenticationService
                        val isNonPayingCustomer = authenticationService.isNonPayingCustomer()
                        val customerDetail: CustomerDetailDto? = authenticationService.userAccount.customerDetail
                        viewModel.postLoginHandler.onLoginSuccess(customerDetail?.userLocale, isNonPayingCustomer)
                    }
                    else -> {}
                }
            }
            Unit
        }

        12 -> {
            // The location may be null. It is stored on the adapter before searching, so results
            // can use it.
            val location = p1 as LocationDto?
            val activity = receiver as AstSearchActivity
            activity.searchAdapter.currentLocation = location
            // An address search takes priority over a name search, and only the address search
            // passes true. With neither set, the screen closes.
            when {
                (activity.address != null) -> activity.viewModel.search(activity.address!!, true, location)
                (activity.name != null) -> activity.viewModel.search(activity.name!!, false, location)
                else -> activity.finish()
            }
            Unit
        }

        // Runs a status-check search with `p1` as the query string and no location.
        13 -> {
            (receiver as AstStatusCheckVm).search(p1 as String, false, null)
            Unit
        }

        // Each banner rebuilds the server address from preferences, so a preference change applies
        // the next time the list is mapped.
        14 -> (p1 as List<SpBannerDto>).map { spBannerDto: SpBannerDto ->
            val preferencesService = (receiver as BannersServiceImpl).preferencesService as AndroidSystemPreferencesService
            // The URL scheme follows the SSL preference: https when enabled, http otherwise.
            val scheme = if (preferencesService.isSslEnabled()) "https" else "http"
            val defaultServerUrl = preferencesService.context.getString(R.string.d_api_base_url)
            // Falls back to the bundled default base URL when the preference has never been set.
            val serverUrl = preferencesService.preferences.getString("api_server_url_pref", defaultServerUrl)
            val defaultCustomUrl = preferencesService.context.getString(R.string.d_api_base_url)
            val customUrl = preferencesService.preferences.getString("api_server_custom_url_pref", defaultCustomUrl)
            Regex("\\s+").replace(customUrl!!.trim(), "")
            val apiServerUrl = scheme + "://" + serverUrl!!
            Banner(
                id = spBannerDto.id,
                imageUrl = apiServerUrl + "/apiServer/spBanner/image/" + spBannerDto.filename,
                bannerAction = when (spBannerDto.pageType) {
                    // Four page types map one-to-one. Any other type opens the banner's custom URL
                    // when one is set, and otherwise has no action.
                    SpBannerPageType.OK_GOOGLE -> BannerAction.OK_GOOGLE
                    SpBannerPageType.AUTO_CHARGE -> BannerAction.AUTO_CHARGE
                    SpBannerPageType.ADD_VEHICLE -> BannerAction.ADD_VEHICLE
                    SpBannerPageType.REGISTRATION -> BannerAction.REGISTRATION
                    else -> spBannerDto.customUrl?.let { BannerAction.OPEN_LINK(it) } ?: BannerAction.NONE
                },
            )
        }

        // Every site in this list comes from the favourites source, so each one is marked
        // favourite without a lookup.
        15 -> (p1 as List<SiteListDataDto>).map { siteListDataDto: SiteListDataDto ->
            val favoriteSitesService = receiver as FavoriteSitesServiceImpl
            val context: Context = favoriteSitesService.context
            val isLoggedIn: Boolean = favoriteSitesService.authenticationService.userAccount.isLoggedIn
            siteListDataDto.toSite(context, favoriteSitesService.configurationManager, isLoggedIn)
                .apply {
                    isFavorite = true
                }
        }

        // Nearest sites are mapped without touching the favourite flag, so it keeps whatever
        // `toSite` produced.
        16 -> (p1 as List<SiteListDataDto>).map { siteListDataDto: SiteListDataDto ->
            val nearestSitesService = receiver as NearestSitesServiceImpl
            val context: Context = nearestSitesService.context
            val isLoggedIn: Boolean = nearestSitesService.userAccount.isLoggedIn
            siteListDataDto.toSite(context, nearestSitesService.configurationManager, isLoggedIn)
        }

        // Closes the pricing details screen; `p1` is ignored.
        17 -> {
            (receiver as SocketPricingDetailsActivity).finish()
        }

        18 -> {
            // The nullable cast is followed by `!!` below, so a null item fails before any request
            // is sent.
            val item: PersistentEntityDto? = p1 as StationChargeTransactionGridListViewDto?
            val activity = receiver as ChargingTransactionDetailsActivity

            // Cost-savings, energy and pricing requests all go to the same `activity.viewModel`,
            // each with its own callback object.
            val costSavingsViewModel = activity.viewModel
            val costSavingsId: Long? = item!!.id
            val costSavingsCallback = VMApiCallback<BigDecimal>()
            // Only success is handled for cost savings. Failure and error keep whatever
            // VMApiCallback does by default.
            costSavingsCallback.onSuccess = { SwitchLambda(6, costSavingsViewModel, item).invoke(it) }
            costSavingsViewModel.chargingTransactionService.calculateTransactionCostSavings(costSavingsId, costSavingsCallback)

            val energyViewModel = activity.viewModel
            val energyId: Long? = item.id
            val energyCallback = VMApiCallback<EnergyConsGraphData>()
            // The energy request wires all three outcomes: a loading action for failure, a mapper
            // for success and an error handler for errors.
            energyCallback.onFailure = ChargingLoadingAction(energyViewModel, 1)
            energyCallback.onSuccess = { ChargingTransactionMapper(energyViewModel, 0).invoke(it) }
            energyCallback.onError = ChargingErrorHandler(energyViewModel, 0)
            energyViewModel.chargingTransactionService.getTransactionEnergyStatistics(energyId, energyCallback)

            val pricingViewModel = activity.viewModel
            val pricingId: Long? = item.id
            val pricingCallback = VMApiCallback<EnergyPricingStatisticsDto>()
            // The pricing request mirrors the energy one with its own indices for each handler and
            // the pricing statistics result type.
            pricingCallback.onFailure = ChargingLoadingAction(pricingViewModel, 0)
            pricingCallback.onSuccess = { ChargingTransactionMapper(pricingViewModel, 1).invoke(it) }
            pricingCallback.onError = ChargingErrorHandler(pricingViewModel, 1)
            pricingViewModel.chargingTransactionService.getTransactionEnergyPricingStatistics(pricingId, pricingCallback)
            Unit
        }

        // Closes the report-issue screen; `p1` is ignored.
        19 -> {
            (receiver as ReportIssuePageActivity).finish()
        }

        20 -> {
            val viewModel = receiver as ReportIssueVM
            // Posts the "report submitted" string resource id first, then the created issue, which
            // may be null, on a second event.
            viewModel.navigationEvent.setValue(R.string.activity_report_issue_page_report_submited)
            viewModel.navigationEvents.setValue(p1 as IssueDto?)
        }

        21 -> {
            // Installs the accessibility RequestFocus action on the semantics node passed as `p1`,
            // with no custom label.
            val requester = receiver as FocusRequester
            (p1 as SemanticsPropertyReceiver)[SemanticsActions.RequestFocus] = AccessibilityAction<() -> Boolean>(
                null,
                {
                    // Moves focus to the captured requester and returns true to report the action
                    // as handled.
                    requester.requestFocus()
                    true
                },
            )
        }

        22 -> {
            val manager = receiver as ChargingSessionManager
            // The session availability check runs only for logged-in users; guests skip it and
            // `p1` is ignored.
            if (manager.userAccount.isLoggedIn) {
                manager.checkIfSessionIsAvailable()
            }
            Unit
        }

        // Dismisses the bottom sheet; `p1` is ignored.
        23 -> {
            (receiver as TormeVikBottomSheetDialog).dismiss()
        }

        24 -> {
            val result: Boolean = p1 as Boolean
            val viewModel = (receiver as SplashActivity).viewModel
            // The location step is marked OK whichever way the result goes, so initialisation is
            // never blocked on it.
            viewModel.appInitializationStatus.setLocationOk()
            if (result) {
                // On true, the flag is set before the delayed proceed is posted 5000 ms (5 s)
                // later. On false, the view model proceeds right away if the rest is ready.
                viewModel.locationCheckScheduled = true
                viewModel.handler.postDelayed(viewModel.delayedProceed, 5000L)
            } else {
                viewModel.proceedIfReady()
            }
            Unit
        }

        25 -> {
            val activity = receiver as InjectedActivity
            // The offline snackbar is shown only on resumed activities, and never on the splash
            // screen. Its action callback does nothing.
            if (activity !is SplashActivity && activity.resumed) {
                SnackBarUtil.showOfflineSnackBar(activity) {}
            }
            Unit
        }

        else -> {
            (receiver as HomePageVM).hideDriverBanner(p1 as Long)
            // Hides the driver banner whose id is `p1`. A null or non-Long argument fails the
            // cast.
            Unit
        }
    }
}
