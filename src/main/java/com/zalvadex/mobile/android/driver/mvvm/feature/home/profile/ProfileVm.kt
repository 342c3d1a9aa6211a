/*
 * Keeps the profile screen's menu and login state in two StateFlows and rebuilds both whenever
 * login status or loaded application data may have changed. applyLoginState is the one place that
 * picks the menu array, sets each configurable item's visibility, title and label from server
 * configuration and account data, then publishes the array. It runs at construction, after each
 * application data fetch and on each user change, until onCleared disposes both subscriptions.
 * logout only switches to Loading and starts the token request.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateOf
import app.driver.ui.HomeListActionLambda
import android.content.pm.PackageManager
import callbacks.TokenReceivedCallback
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.MemberRole
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CouponService
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileVm(
    val authenticationService: AuthenticationService,
    val configurationManager: ConfigurationManager,
    val customerBillingAccountService: CustomerBillingAccountService,
    val couponService: CouponService,
    val displayFactory: ApplicationDisplayFactory,
    initialLoadingService: InitialLoadingService,
    context: Context
) : AbstractVM() {

    /**
     * Recomputed on every applyLoginState call, with false as the default.
     */
    var hideSignUpButton: Boolean = false
    val menuItemProvider = MenuItemProvider()

    val menuItems = MutableStateFlow(emptyArray<MenuItem>())
    val menuItemsFlow: StateFlow<Array<MenuItem>> = menuItems.asStateFlow()

    val uiState = MutableStateFlow<ProfileUiState>(ProfileUiState.Anonymous)
    val uiStateFlow: StateFlow<ProfileUiState> = uiState.asStateFlow()

    private val initialLoadDisposable: Disposable
    private val userChangesDisposable: Disposable

    init {
        // Set once here from the telephony feature; applyLoginState never touches callSupport, so
        // this holds for every array.
        menuItemProvider.callSupport.visible = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        // Runs synchronously, so both flows hold real values before the constructor returns.
        applyLoginState(authenticationService.userAccount.isLoggedIn)

        // Configuration-driven flags are recomputed after each application data fetch.
        initialLoadDisposable = initialLoadingService.registerToApplicationDataFetchedSubject {
            applyLoginState(authenticationService.userAccount.isLoggedIn)
        }
        // A finished logout ends the Loading state that logout() set.
        userChangesDisposable = authenticationService.userAccount.userChanges.subscribe { applyLoginState(it) }
    }

    override fun onCleared() {
        initialLoadDisposable.dispose()
        userChangesDisposable.dispose()
    }


    /**
     * Logs the user out: the device is unregistered from the user with its push token, then the
     * local user is cleared and the server session closed (LogoutCallback).
     */
    fun logout() {
        uiState.value = ProfileUiState.Loading
        (authenticationService.tokenService as AndroidFirabaseTokenService).fetchToken(TokenReceivedCallback(1, authenticationService, false), null)
    }

    /**
     * uiState follows the isLoggedIn argument, while the menu array is chosen from
     * authenticationService's current login status.
     */
    fun applyLoginState(isLoggedIn: Boolean) {
        uiState.value = if (isLoggedIn) ProfileUiState.LoggedIn else ProfileUiState.Anonymous

        hideSignUpButton =
            configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideSignUpButtonInMobile", false)

        // Logged in and non-paying gives loggedInItems, logged in otherwise gives loggedOutItems,
        // logged out gives defaultItems.
        val menuItems = if (authenticationService.userAccount.isLoggedIn) {
            if (authenticationService.isNonPayingCustomer()) {
                menuItemProvider.loggedInItems
            } else {
                menuItemProvider.loggedOutItems
            }
        } else {
            menuItemProvider.defaultItems
        }

        // apply hiding menu items

        val billingHidden = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideBillingCapabilitiesFromDriver", false)
        // With billing hidden, paymentMethods, billingTransaction and statements all end up
        // hidden.
        menuItemProvider.paymentMethods.visible = !billingHidden

        menuItemProvider.billingTransaction.visible = if (billingHidden) {
            false
        } else {
            // Otherwise the transaction item shows only for prepaid accounts. If contracts is
            // non-null, any PRE_PAID contract decides, so an empty list gives false without
            // checking the wallet. If contracts is null, the wallet's last balance type decides,
            // and a null wallet gives false.
            val billingAccountService = customerBillingAccountService as AndroidCustomerBillingAccountService
            val isPrePaid = billingAccountService.contracts?.any { it.billingPlanBalanceType == BalanceType.PRE_PAID }
                ?: (billingAccountService.wallet?.lastCalculatedBalanceType == BalanceType.PRE_PAID)

            isPrePaid
        }

        // These three items stay hidden unless their server flag is set, as each default is false.
        menuItemProvider.adHocCoupon.visible = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showAdHocCouponMenu", false)
        menuItemProvider.tormeVik.visible = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "enableBoostCharging", false)
        menuItemProvider.reservations.visible = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showReservationsMenuItem", false)
        menuItemProvider.cards.visible = !configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideCardsInDPApp", false)
        // Statements need invoices not merged into transactions, a role other than MEMBER (a null
        // customerDetail passes) and billing not hidden; with showInvoicesWithTransactions true,
        // statements hide and billingTransaction takes the combined title.
        menuItemProvider.statements.visible =
            !configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showInvoicesWithTransactions", false) &&
                    authenticationService.userAccount.customerDetail?.memberRole != MemberRole.MEMBER && !billingHidden
        menuItemProvider.billingTransaction.titleRes =
            if (configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showInvoicesWithTransactions", false)) {
                R.string.menu_item_billing_transaction_and_invoice
            } else {
                R.string.menu_item_billing_transaction
            }

        // Account and members are hidden for B2B paying customers and shown again on any call
        // where that no longer holds.
        menuItemProvider.account.visible = !authenticationService.isB2bPayingCustomer()
        menuItemProvider.members.visible = !authenticationService.isB2bPayingCustomer()

        val adHocCouponLabel = configurationManager.getString(ConfigurationParamType.APP_SERVER, "adHocCouponMenuLabel")
        // A missing or empty setting leaves the label as it was, null unless an earlier call set
        // it, so the row shows its title.
        if (!adHocCouponLabel.isNullOrEmpty()) {
            var value = configurationManager.getString(ConfigurationParamType.APP_SERVER, "adHocCouponMenuLabel")
            // A multi-language label lists "--" separated parts: a default one and parts per "lang=" / "country="
            if (value != null && value.contains("--default")) {
                // Builds the search keys: with language de and a tag de_AT they are lang=de and
                // country=AT; a tag without an underscore leaves country null.
                val lang = "lang=${LanguageUtil.getCurrentLanguage()}"
                var country: String? = LanguageUtil.getLanguageTag().run {
                    if (contains("_")) {
                        split("_")[1]
                    } else null
                }
                country = if (country == null) null else "country=$country"

                var defaultTranslation: String? = null
                var langTranslation: String? = null
                // Parts are scanned in order. A part with the language key matches if it also has
                // the country key or there is no country; otherwise it is stored and the scan goes
                // on. With lang=de and country=AT, a part for lang=de country=CH is stored and a
                // later lang=de country=AT part is chosen.
                val langOverride = value.split("--")
                    .firstOrNull {
                        // Tested before the language key, so a part holding both is only ever the
                        // default.
                        if (it.contains("default")) {
                            defaultTranslation = MultiLangUtil.stripFirstLine(it)
                            return@firstOrNull false
                        }
                        if (it.contains(lang)) {
                            val matchesCountry = country?.let { countryValue ->
                                it.contains(countryValue)
                            } ?: true
                            if (!matchesCountry) {
                                // Each later language-only part overwrites the earlier one, so the
                                // last one wins.
                                langTranslation = MultiLangUtil.stripFirstLine(it)
                            }
                            return@firstOrNull matchesCountry
                        }

                        return@firstOrNull false
                    }

                // Precedence is exact match, then language-only part, then default; with none the
                // label becomes null and the title is shown.
                value = langOverride?.let { MultiLangUtil.stripFirstLine(it) }
                    ?: langTranslation
                    ?: defaultTranslation
            }

            menuItemProvider.adHocCoupon.label = value
        }

        // Published only after every flag and label above has been set.
        this.menuItems.value = menuItems
    }

    /**
     * Opens the page of a menu item (HomeListActionLambda, mode 1). Items that need a login while
     * logged out call onLoginRequired; smart charging and invoices go to onNavigate.
     */
    fun onMenuItemClick(
        context: Context,
        item: MenuItem,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        state: ProfileUiState,
        onNavigate: (MenuItem) -> Unit,
        onLoginRequired: () -> Unit
    ) {
        // A fresh flag per click, read right after the HomeListActionLambda call returns, so only
        // a value set during that call triggers onLoginRequired.
        val loginRequired = mutableStateOf(false)
        // The state is wrapped in a new mutableStateOf, so writes the action makes to it never
        // reach uiState.
        HomeListActionLambda(context, launcher, { onNavigate(item) }, this, mutableStateOf(state), loginRequired)(item)
        if (loginRequired.value) {
            onLoginRequired()
        }
    }

    /**
     * In this class only logout sets Loading, and applyLoginState always replaces it with LoggedIn
     * or Anonymous.
     */
    sealed class ProfileUiState {
        data object LoggedIn : ProfileUiState()
        data object Loading : ProfileUiState()
        data object Anonymous : ProfileUiState()
    }
}
