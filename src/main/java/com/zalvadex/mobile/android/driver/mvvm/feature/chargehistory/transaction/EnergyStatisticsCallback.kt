/*
 * Maps the energy statistics response onto VMApiCallback calls. OK data goes through onSuccess,
 * and everything else, including transport failures, goes through onNetworkError, each followed by
 * onStart.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class EnergyStatisticsCallback(
    val callback: VMApiCallback<EnergyConsGraphData>
) : ZalvadexCallback<ControllerResponse<EnergyConsGraphData>>() {
    override fun onFailure(t: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }

    override fun success(value: ControllerResponse<EnergyConsGraphData>?, response: Response<*>?) {
        // A null body gets no callback, so onStart is not called on that path.
        if (value != null) {
            val responseOk = value.isResponseOk()

            if (responseOk && value.data != null) {
                // Data without a time frame, or without a statistics list, is delivered as is;
                // only a present but empty list is rejected. Example: timeFrameInMinutes 15 with
                // an empty list ends in onNetworkError, while a null time frame with an empty list
                // still succeeds.
                if (value.data?.timeFrameInMinutes == null) {
                    callback.onSuccess(value.data!!)
                    callback.onStart()
                    return
                }
                if (value.data?.chargeTransactionEnergyStatistics == null) {
                    callback.onSuccess(value.data!!)
                    callback.onStart()
                    return
                }
                if (value.data?.chargeTransactionEnergyStatistics!!.isNotEmpty()) {
                    callback.onSuccess(value.data!!)
                    callback.onStart()
                    return
                }
            }
            // Reached when the response is not OK, data is null, or a time frame is present with
            // an empty statistics list.
            callback.onNetworkError()
            callback.onStart()
        }
    }
}
