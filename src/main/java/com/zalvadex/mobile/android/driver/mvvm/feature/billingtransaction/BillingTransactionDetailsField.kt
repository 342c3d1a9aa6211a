package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.view.View
import androidx.lifecycle.MutableLiveData

/**
 * Holds observable state for the details row, which starts hidden (GONE) and has no label until
 * one is set.
 */
class BillingTransactionDetailsField {

    val visibility = MutableLiveData(View.GONE)
    val label = MutableLiveData<String>()
}
