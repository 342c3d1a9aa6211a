/*
 * Turns the server reply for a customer's billing transactions into VMApiCallback events. OK
 * replies pass data on as-is, which may be null. Other replies pass the first error type. Each
 * path, including network failure, ends with onStart, which runs the completion lambda.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

internal class BillingTransactionsOfCustomerCallback(
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>>() {

    override fun success(
        result: ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>?,
        response: Response<*>?
    ) {
        if (result != null && result.isResponseOk()) {
            callback.onSuccess(result.data)
            callback.onStart()
        } else {
            callback.onError(result?.firstErrorTypeOrNull, null)
            callback.onStart()
        }
    }

    override fun onFailure(t: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }
}
