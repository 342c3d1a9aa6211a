/*
 * Binds BillingTransactionServiceImpl wherever BillingTransactionService is requested, for
 * activities that install this module.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.driver.core.service.BillingTransactionService
import com.zalvadex.mobile.driver.core.service.BillingTransactionServiceImpl
import dagger.Binds
import dagger.Module

@Module
abstract class BillingTransactionServiceModule {

    @Binds
    abstract fun bindBillingTransactionService(billingTransactionService: BillingTransactionServiceImpl):
            BillingTransactionService
}
