/*
 * Adapts the cost-savings HTTP response to a VMApiCallback. An OK response with data delivers the
 * BigDecimal through onSuccess, and anything else is reported through onNetworkError. onStart
 * follows either outcome.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import java.math.BigDecimal
import retrofit2.Response

class CalculateTransactionCostSavingsCallback(
    val callback: VMApiCallback<BigDecimal>
) : ZalvadexCallback<ControllerResponse<BigDecimal>>() {
    override fun onFailure(t: Throwable?, response: Response<*>?) {

        callback.onNetworkError()
        // onStart is called on the transport-failure path too, so every outcome ends the same way.
        callback.onStart()

    }

    override fun success(
        value: ControllerResponse<BigDecimal>?, response: Response<*>?
    ) {

        // A null response, a null isResponseOk or missing data counts as a failure.
        val responseOk = value?.isResponseOk() ?: false

        if (responseOk && value!!.data != null) {

            // The double-bang operators are safe here only because the check above proved value
            // and data non-null.
            callback.onSuccess(value!!.data!!)
            callback.onStart()

        } else {

            callback.onNetworkError()
            callback.onStart()

        }
    }
}
