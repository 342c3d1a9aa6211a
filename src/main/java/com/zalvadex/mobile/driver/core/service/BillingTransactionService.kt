/*
 * Billing transaction lookups. Results come back through VMApiCallback instead of a return value.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.util.Date

interface BillingTransactionService {
    fun findBillingTransactionsOfCustomer(from: Date?, to: Date?, invoicesOnly: Boolean, callback: VMApiCallback<*>)

    /**
     * The callback receives a Pair of the given transaction and its line items.
     */
    fun findBillingTransactionsLineItemByBillingTransactionId(callback: VMApiCallback<*>, transaction: BillingTransactionCustomerGridListViewDto)
}
