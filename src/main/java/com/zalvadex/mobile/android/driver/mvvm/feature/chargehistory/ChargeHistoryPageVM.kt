/*
 * Holds the charge-history screen state: the date range, period and tab selection, member list,
 * selected customer detail, reimbursement filter and loaded transactions. init either loads the
 * member list through the customer detail service or uses only the signed-in account's own detail.
 * fetchChargeTransactions passes the current filters to the charge history service. Both calls
 * return results through a VMApiCallback whose handler objects receive this view model and an
 * integer selector.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import androidx.lifecycle.MutableLiveData
import app.chargehistory.callbacks.ChargeHistoryBooleanSetter
import app.chargehistory.callbacks.ChargeHistoryErrorHandler
import app.chargehistory.callbacks.ChargeHistoryListHandler
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.getEndOfDay
import com.zalvadex.mobile.android.core.utils.getStartOfMonth
import com.zalvadex.mobile.android.driver.model.GraphGroupMode
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerDetailService
import com.hadilq.liveevent.LiveEvent
import java.util.Date

class ChargeHistoryPageVM(val authService: AuthenticationService, private val chargeHistoryService: ChargeHistoryService, configManager: ConfigurationManager, private val customerDetailService: CustomerDetailService,) : ActivityVM() {
    val errorEvent = LiveEvent<Unit>()

    /**
     * Stays null until init's else branch selects the current month button.
     */
    val selectedPeriodId = MutableLiveData<Int?>()
    val fromDateText = MutableLiveData<String>("0000. 00. 00")
    val toDateText = MutableLiveData<String>( "0000. 00. 00")
    val configurationManager = configManager
    val customerDetailState = StateField<CustomerDetailDto?>()
    val membersList = MutableLiveData<List<CustomerDetailDto?>>()

    /**
     * By default the range runs from the start of the current month to the end of today.
     */
    var fromDate: Date = getStartOfMonth(Date())
    var toDate: Date = getEndOfDay(Date())

    var graphGroupMode: GraphGroupMode = GraphGroupMode.MONTH

    fun init() {
        // Non-paying customers get their member list loaded asynchronously, and selectedPeriodId
        // is left unset on this path.
        if (authService.isNonPayingCustomer()) {

               customerDetailService.findCustomerDetailMembers(
                   VMApiCallback(
                       ChargeHistoryListHandler(this, 0),
                       ChargeHistoryErrorHandler(this, 0),
                       ChargeHistoryBooleanSetter(this, 0),
                       ChargeHistoryBooleanSetter(this, 1)
                   )
               )
        }
        else {
            // Everyone else sees only their own customer detail as the single member.
            membersList.value = listOf(authService.userAccount.customerDetail)
            selectedPeriodId.value = R.id.this_month_btn
        }
        // The customer picker is enabled only on the same non-paying path that loads members.
        customerDetailState.enabled.value = authService.isNonPayingCustomer()
    }

    fun fetchChargeTransactions() {
        // Local copies capture the filters at call time, so later changes do not affect this
        // request.
        val fromDate = fromDate
        val toDate = toDate
        val customerDetail = customerDetailState.value.value
        // With no selected customer detail the id is null, and null is passed to the service.
        val customerDetailId = customerDetail?.id
        val reimbursementFilter = reimbursementFilter.value

        chargeHistoryService.findCustomerChargeTransactionsHistory(
            VMApiCallback(
                ChargeHistoryListHandler(this, 1),
                ChargeHistoryErrorHandler(this, 1),
                ChargeHistoryBooleanSetter(this, 2),
                ChargeHistoryBooleanSetter(this, 3)
            ),
            fromDate,
            toDate,
            customerDetailId,
            reimbursementFilter
        )
    }
    /**
     * Declared after fetchChargeTransactions, but property initializers run during construction,
     * before any method can read it.
     */
    val reimbursementFilter = MutableLiveData<Boolean>(false)
    val selectedTabIndex = MutableLiveData<Int?>(ChargeHistoryPageActivity.DEFAULT_TAB_INDEX)
    val monthButtonId = MutableLiveData<Int?>(8)
    /**
     * Starts as an empty list rather than null.
     */
    val chargeTransactions = KotlinLiveData<List<StationChargeTransactionGridListViewDto>?>(emptyList())
    }
