package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.BillingTransactionService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import java.util.Date

/**
 * endDate is sent to the service as the first bound of the range and startDate as the second.
 */
class BillingTransactionVM(internal val configManager: ConfigurationManager, private val billingTransactionService: BillingTransactionService) : ActivityVM() {

    /**
     * The end of today is the later bound of the default range.
     */
    internal val startDate = KotlinLiveData(DateUtil.getDateEndOfDay(Date()))
    /**
     * Defaults to the first hour of the current month, so the first screen covers this month up to
     * today.
     */
    internal val endDate = KotlinLiveData(DateUtil.getFirstDayOfMonthFirstHour(startDate.value))

    internal val filterByInvoice = MutableLiveData(false)

    /**
     * Read once when the view model is built; a later change to the config does not update it.
     */
    internal val titleResId = MutableLiveData(with(configManager) {
        if (configManager.getBoolean(ConfigurationParamType.APP_SERVER, "showInvoicesWithTransactions", false)) {
            R.string.activity_billing_transaction_invoice_only
        } else {
            R.string.activity_billing_transaction_statements_only
        }
    })
    internal val transactions = KotlinLiveData(emptyList<BillingTransactionItem>())
    internal val progressVisibility = MutableLiveData(View.GONE)
    internal val emptyVisibility = MutableLiveData(View.GONE)
    internal val detailsField = BillingTransactionDetailsField()

    override fun init(intent: Intent?, savedInstanceState: Bundle?) {
        // A restored state skips this load.
        if (savedInstanceState == null) {
            loadTransactions()
        }
    }

    internal fun loadTransactions() {
        val callback = VMApiCallback<List<BillingTransactionItem>>().apply {
            onSuccess = {
                progressVisibility.value = View.GONE
                if (it.isEmpty()) {
                    detailsField.visibility.value = View.GONE
                    emptyVisibility.value = View.VISIBLE
                } else {
                    transactions.setValue(it)
                }
            }
            onError = {
                progressVisibility.value = View.GONE
                detailsField.visibility.value = View.GONE
                emptyVisibility.value = View.VISIBLE
            }
            onFailure = {
                progressVisibility.value = View.GONE
                detailsField.visibility.value = View.GONE
                emptyVisibility.value = View.VISIBLE
            }
            // This shows the details row again, including after a failure, if it runs after the
            // handlers above.
            onComplete = {
                detailsField.visibility.value = View.VISIBLE
            }
        }
        billingTransactionService.findBillingTransactionsOfCustomer(
                endDate.value,
                startDate.value,
                filterByInvoice.value ?: false,
                callback
        )
    }
}
