/*
 * Turns the server reply for one transaction's line items into VMApiCallback events. On success it
 * sends the transaction paired with its items. Every path ends with onStart, which runs the
 * callback's completion lambda.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

internal class BillingTransactionLineItemCallback(
    private val callback: VMApiCallback<Any?>,
    private val customerGridItem: BillingTransactionCustomerGridListViewDto
) : ZalvadexCallback<ControllerResponse<List<BillingTransactionsLineItemDto>>>() {

    override fun success(
        response: ControllerResponse<List<BillingTransactionsLineItemDto>>?,
        res: Response<*>?
    ) {
        // A null body or a reply that is not OK goes to onError, with the first error type if
        // there is one.
        if (response != null && response.isResponseOk()) {
            // A null data list becomes an empty list, so the receiver always gets a non-null
            // second value.
            callback.onSuccess(Pair(customerGridItem, response.data ?: emptyList()))
            callback.onStart()
        } else {
            callback.onError(response?.firstErrorTypeOrNull, null)
            callback.onStart()
        }
    }

    /**
     * Transport failures go to onNetworkError, and the completion step still runs.
     */
    override fun onFailure(t: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }
}
