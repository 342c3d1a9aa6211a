package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto

/**
 * Holds observable state for the details row, which starts hidden (GONE) and has no label until
 * one is set. The label is the transaction with its line items.
 */
class BillingTransactionDetailsField {

    val visibility = MutableLiveData(View.GONE)
    val label = MutableLiveData<Pair<BillingTransactionCustomerGridListViewDto?, List<Any?>?>>()
}
