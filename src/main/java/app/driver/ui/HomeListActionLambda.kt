/*
 * Packs three unrelated behaviours into one (Any?) -> Unit. Each constructor stores its arguments
 * in the same untyped fields and sets type, and invoke casts the fields back according to type.
 * Type 0 adds billing plan rows to a LazyListScope. Type 1 handles a profile menu click by opening
 * a page, a dialog or the login flow. Type 2 adds site rows and asks for more data when the last
 * row is shown. The invoke argument must match: a LazyListScope for types 0 and 2, a MenuItem for
 * type 1, or the first cast throws ClassCastException.
 */
package app.driver.ui

import com.zalvadex.mobile.libraries.compose.ui.view.filter.BillingPlanItemContent
import com.zalvadex.mobile.libraries.compose.ui.view.filter.BillingPlanKeyFunction
import com.zalvadex.mobile.libraries.model.app.home.filter.BillingPlanFilterValue
import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity
import com.zalvadex.mobile.android.driver.activity.ReservationListActivity
import com.zalvadex.mobile.android.driver.activity.SettingsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.view.AdHocCouponDialog
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.site.SiteListState

import kotlinx.coroutines.CoroutineScope

// Shared lambda: billing plan list content (0), profile menu click handler (1), site list row content (2).
class HomeListActionLambda: (Any?) -> Unit {

    /**
     * The seven fields change meaning with type. Each constructor shows what it puts where, and
     * invoke must read the fields back with the same mapping.
     */
    private val input: Any?
    private val props: Any?
    private val action: (Any?) -> Any?
    private val context: Any?
    private val callback: Any?
    private val extraData: Any?
    private val type: Int

    /**
     * For type 0, callback holds the selection state, props holds the second list and extraData
     * holds the preferences service.
     */
    constructor(
        data: List<*>,
        context: Context,
        state: MutableState<*>,
        listData: List<*>,
        preferencesService: DriverPreferencesService,
        onItemClick: (Any?) -> Any?,
    ) {
        this.type = 0
        this.input = data
        this.context = context
        this.callback = state
        this.props = listData
        this.extraData = preferencesService
        this.action = onItemClick
    }

    /**
     * For type 1, input holds the launcher used for login and props holds the view model. callback
     * holds the profile state and extraData holds the flag for the login-required dialog. action
     * is called with a menu id.
     */
    constructor(
        context: Context,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        navigationIntentProvider: (Any?) -> Any?,
        vm: ProfileVm,
        profileState: MutableState<ProfileVm.ProfileUiState>,
        loginRequiredDialogState: MutableState<Boolean>,
    ) {
        this.type = 1
        this.context = context
        this.input = launcher
        this.action = navigationIntentProvider
        this.props = vm
        this.callback = profileState
        this.extraData = loginRequiredDialogState
    }

    /**
     * For type 2, context holds the coroutine scope used to request more data, and callback holds
     * the three-argument row content.
     */
    constructor(
        state: SiteListState,
        location: LocationDto,
        onLoadMore: (Any?) -> Any?,
        coroutineScope: CoroutineScope,
        siteContent: Function3<*, *, *, *>,
        onSiteClick: (Any?) -> Any?,
    ) {
        this.type = 2
        this.input = state
        this.props = location
        this.action = onLoadMore
        this.context = coroutineScope
        this.callback = siteContent
        this.extraData = onSiteClick
    }

    /**
     * The generic casts below are unchecked. Because of erasure, only the raw List or MutableState
     * type is verified here, and a wrong element type fails later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val scope = p1 as LazyListScope
                val items = input as List<*>
                val preferencesService = extraData as DriverPreferencesService
                val localContext = context as Context
                val state = callback as MutableState<*>
                val listData = props as List<*>
                // state is cast to MutableState<Long?> and the lists to
                // List<BillingPlanFilterValue>, so the type-0 constructor must receive those
                // element types.
                val content = BillingPlanItemContent(
                    items as List<BillingPlanFilterValue>,
                    localContext,
                    items,
                    state as MutableState<Long?>,
                    listData as List<BillingPlanFilterValue>,
                    preferencesService,
                    { action(it) }
                )
                // One row is added per billing plan. No key is given, so rows are identified by
                // position. contentType comes from BillingPlanKeyFunction over the same list, and
                // each row calls content with its LazyItemScope and index.
                scope.items(
                    count = items.size,
                    key = null,
                    contentType = BillingPlanKeyFunction(items)
                ) { index -> content(this, index) }
            }
            1 -> {
                val item = p1 as MenuItem
                val localContext = context as Context
                // If findActivity returns null, the click does nothing. A menu id not matched
                // below also does nothing.
                localContext.findActivity()?.let {  activity ->
                    when (item.menuId) {
                        // Login starts through the result launcher rather than startActivity, so
                        // the login page's result goes to the launcher's callback.
                        R.id.drawer_menu_item_login -> {
                            val intent = Intent(activity, LoginPageActivity::class.java)
                            (input as ManagedActivityResultLauncher<Intent, *>).launch(intent)
                        }
                        // These two ids only proceed for a logged-in profile. LoggedIn passes the
                        // id to action and ignores the return value. Any other state sets the
                        // dialog flag to true instead.
                        R.id.drawer_menu_item_invoice_list,
                        R.id.drawer_menu_item_tormeVik -> {
                            when ((callback as MutableState<ProfileVm.ProfileUiState>).value) {
                                is ProfileVm.ProfileUiState.LoggedIn -> {
                                    action(item.menuId)
                                }
                                else -> {
                                    (extraData as MutableState<Boolean>).value = true
                                }
                            }
                        }

                        R.id.drawer_menu_item_about -> {
                            // AnalyticsUtil.instance may be null. Then the event is skipped and
                            // the page still opens. The same holds for every logEvent call below.
                            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_page_show)
                            activity.startActivity(Intent(activity, AboutPageActivity::class.java))
                        }
                        R.id.drawer_menu_item_usageHistory -> {
                            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charge_history_page_show)
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ChargeHistoryPageActivity::class.java
                                )
                            )
                        }
                        R.id.drawer_menu_item_billingTransaction -> {
                            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.billing_transactions_page_show)
                            activity.startActivity(
                                Intent(
                                    activity,
                                    BillingTransactionPageActivity::class.java
                                )
                            )
                        }
                        R.id.drawer_menu_item_callSupport -> {
                            CallSupportDialog(activity).show()
                        }
                        R.id.drawer_menu_item_reportIssue -> {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ReportIssuePageActivity::class.java
                                )
                            )

                        }
                        R.id.drawer_menu_item_profile -> {
                            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.profile_page_show)

                            activity.startActivity(Intent(activity, ProfilePageActivity::class.java))
                        }
                        R.id.drawer_menu_item_account -> {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    AccountPageActivity::class.java
                                )
                            )
                        }
                        R.id.drawer_menu_item_paymentMethods -> {
                            val intent = Intent(activity, PaymentMethodsPageActivity::class.java)
                            intent.putExtra(PaymentMethodsPageActivity.AUTOCREATE_EXTRA, false)
                            activity.startActivity(intent)
                        }
                        // Cards needs the customer detail id from the signed-in account. If
                        // customerDetail or its id is null, nothing opens. Otherwise the id is
                        // converted with toLong and sent in a Bundle under the full key string.
                        R.id.drawer_menu_item_cards -> {
                            val customer: PersistentEntityDto? =
                                (props as ProfileVm).authenticationService.userAccount.customerDetail
                            customer?.id?.let { id ->
                                val customerDetailId = id.toLong()
                                val intent = Intent(activity.applicationContext, CardsPageActivity::class.java)
                                val bundle = Bundle()
                                bundle.putLong("com.zalvadex.mobile.android.driver.customerDetailId", customerDetailId)
                                intent.putExtras(bundle)
                                activity.startActivity(intent)
                            }
                        }
                        R.id.drawer_menu_item_members -> {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    MembersPageActivity::class.java
                                )
                            )
                        }
                        R.id.drawer_menu_item_vehicles -> {
                            val intent = Intent(activity, MyVehiclesPageActivity::class.java)
                            intent.putExtra("selectable", false)
                            intent.putExtra("preselection", -1L)
                            activity.startActivity(intent)
                        }
                        R.id.drawer_menu_item_ad_hoc_coupon -> {
                            val vm = props as ProfileVm
                            AdHocCouponDialog(vm.couponService, vm.displayFactory).show(activity)
                        }
                        R.id.drawer_menu_item_reservationList -> {
                            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.reservations_page_show)
                            val socketId: Long? = -1L
                            val intent = Intent(activity.applicationContext, ReservationListActivity::class.java)
                            intent.putExtra("socketId", socketId)
                            activity.startActivity(intent)
                        }
                        R.id.drawer_menu_item_settings -> {
                            val intent = Intent(activity, SettingsPageActivity::class.java)
                            intent.putExtra("ignore_restoration", true)
                            activity.startActivity(intent)
                        }
                        R.id.drawer_menu_item_notifications -> {
                            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.notifications_page_show)
                            activity.startActivity(
                                Intent(
                                    activity,
                                    NotificationsPageActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // Only the three constructors set type, so this branch runs for type 2.
                val scope = p1 as LazyListScope
                val state = input as SiteListState
                // input was fixed at construction, so this reads the state object passed in then.
                // The cast throws ClassCastException if that state is not SiteListState.Data.
                val items = (state as SiteListState.Data).items
                val coroutineScope = context as CoroutineScope
                val siteContent = callback as Function3<*, *, *, *>
                val onSiteClick = extraData as (Any?) -> Any?
                val location = props as LocationDto

                scope.items(
                    count = items.size,
                    key = null,
                ) { index ->
                    // Each row hands its site, the location and the click to the row content; the
                    // last row also asks for more.
                    (siteContent as Function3<Any?, Any?, Any?, Any?>)(items[index], location, onSiteClick)
                    // LaunchedEffect keyed on items.size runs when the last row enters composition
                    // and again only if the size changes, so recomposing that row does not repeat
                    // the request. With 20 items, row 19 fires under key 20; after loading to 40,
                    // row 39 fires under key 40. Scrolling the row out and back also fires it
                    // again. The job goes to the stored coroutineScope rather than the effect's
                    // scope, so it is not cancelled when the row leaves composition.
                    if (index == items.size - 1) LaunchedEffect(items.size) { coroutineScope.launch { action(state) } }
                }
            }
        }
    }
}
