/*
 * Starts billing transaction requests through BillingTransactionsApi. Each method first calls
 * onProgress on the callback, which runs its onFailure lambda as the request starts. It then
 * enqueues the call with a result callback that reports success, error or network failure and then
 * completion. The callback is cast to VMApiCallback<Any?> because the result callbacks hand their
 * data on untyped.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.BillingTransactionsApi
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.model.api.query.BillingTransactionQueryInfo
import com.zalvadex.mobile.core.service.VMApiCallback
import java.util.Date

class BillingTransactionServiceImpl(apiService: ApiService) : BillingTransactionService {
    val billingTransactionsApi: BillingTransactionsApi = apiService.billingTransactionsApi

    /**
     * Transactions created between from and to; with invoicesOnly just those that have an invoice.
     */
    @Suppress("UNCHECKED_CAST")
    override fun findBillingTransactionsOfCustomer(from: Date?, to: Date?, invoicesOnly: Boolean, callback: VMApiCallback<*>) {
        // When invoicesOnly is false, the has-invoice filter is set to null, not false.
        val queryInfo = BillingTransactionQueryInfo().apply {
            filterByCreatedOnFrom = from
            filterByCreatedOnTo = to
            filterByHasInvoice = if (invoicesOnly) true else null
        }
        // Runs before enqueue, so the caller's progress hook fires before any reply can arrive.
        callback.onProgress()
        billingTransactionsApi.enqueue(
            billingTransactionsApi.billingTransactionsApiService.findBillingTransactionCustomerView(queryInfo),
            BillingTransactionsOfCustomerCallback(callback as VMApiCallback<Any?>)
        )
    }

    /**
     * The line items of one transaction, passed on paired with that transaction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun findBillingTransactionsLineItemByBillingTransactionId(callback: VMApiCallback<*>, transaction: BillingTransactionCustomerGridListViewDto) {
        callback.onProgress()
        billingTransactionsApi.enqueue(
            billingTransactionsApi.billingTransactionsApiService.findBillingTransactionsLineItems(transaction.id),
            BillingTransactionLineItemCallback(callback as VMApiCallback<Any?>, transaction)
        )
    }
}
