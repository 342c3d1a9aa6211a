/*
 * Binds the billing page activity itself as both click callbacks that
 * BillingTransactionsRecyclerAdapter needs, so the activity must implement both interfaces. The
 * bindings hold within that activity's subcomponent.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter
import dagger.Binds
import dagger.Module

@Module
abstract class BillingActivityModule {

    @ActivityScope
    @Binds
    abstract fun bindInvoiceCallback(activity: BillingTransactionPageActivity):
            BillingTransactionsRecyclerAdapter.InvoiceClickCallback

    @ActivityScope
    @Binds
    abstract fun bindItemCallback(activity: BillingTransactionPageActivity):
            BillingTransactionsRecyclerAdapter.ItemClickCallback
}
