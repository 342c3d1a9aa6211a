/*
 * Holds the date range, invoice filter and loaded transactions that BillingTransactionPageActivity
 * shows, and asks BillingTransactionService for the list. Both bounds start from today: startDate
 * at the end of today and endDate on the first day of that month. loadTransactions passes endDate
 * first, then startDate.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import viewmodel.callbacks.BillingBooleanSetter
import viewmodel.callbacks.BillingErrorHandler
import viewmodel.callbacks.BillingListResultHandler
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.BillingTransactionService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import java.util.Date

class BillingTransactionVM(val configManager: ConfigurationManager, val billingTransactionService: BillingTransactionService) : ActivityVM() {

    val startDate = KotlinLiveData(DateUtil.getDateEndOfDay(Date()))
    /**
     * endDate is derived from startDate's initial value, so it must be declared after startDate.
     * For example, a startDate at the end of the 17th gives an endDate on the 1st of that month.
     */
    val endDate = KotlinLiveData(DateUtil.getFirstDayOfMonthFirstHour(startDate.value))

    val filterByInvoice = MutableLiveData(false)

    /**
     * Chooses the title resource from the same showInvoicesWithTransactions flag the activity
     * reads, with false as the default.
     */
    val titleResId = MutableLiveData(with(configManager) {
        if (configManager.getBoolean(ConfigurationParamType.APP_SERVER, "showInvoicesWithTransactions", false)) {
            R.string.activity_billing_transaction_invoice_only
        } else {
            R.string.activity_billing_transaction_statements_only
        }
    })
    val transactions = KotlinLiveData(emptyList<BillingTransactionCustomerGridListViewDto>())
    val progressVisibility = MutableLiveData(View.GONE)
    val emptyVisibility = MutableLiveData(View.GONE)
    val detailsField = BillingTransactionDetailsField()

    override fun init(intent: Intent?, savedInstanceState: Bundle?) {
        // Loads only on a fresh start; when a saved state is present, this call is skipped.
        if (savedInstanceState == null) {
            loadTransactions()
        }
    }

    fun loadTransactions() {
        // Each call builds a new callback that bundles a list result handler, an error handler and
        // two BillingBooleanSetter instances, all bound to this view model.
        val callback = VMApiCallback<List<BillingTransactionCustomerGridListViewDto>>(
            BillingListResultHandler(this, 0),
            BillingErrorHandler(this, 0),
            BillingBooleanSetter(this, 0),
            BillingBooleanSetter(this, 1)
        )
        // A null invoice filter is sent as false.
        billingTransactionService.findBillingTransactionsOfCustomer(
                endDate.value,
                startDate.value,
                filterByInvoice.value ?: false,
                callback
        )
    }
}
