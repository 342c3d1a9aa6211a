package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

/**
 * Passes the customer's billing transactions to the VMApiCallback lambdas.
 */
internal class BillingTransactionsOfCustomerCallback(
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>>() {

    override fun success(
        o: ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>?,
        response: Response<*>?
    ) {
        // Data is passed on unchanged, with no empty-list default.
        if (o != null && o.isResponseOk()) {
            callback.onSuccess(o.data)
            callback.onStart()
        } else {
            callback.onError(o?.firstErrorTypeOrNull, null)
            callback.onStart()
        }
    }

    /**
     * The throwable and the response are ignored. Any failure goes to onNetworkError.
     */
    override fun onFailure(t: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }
}
