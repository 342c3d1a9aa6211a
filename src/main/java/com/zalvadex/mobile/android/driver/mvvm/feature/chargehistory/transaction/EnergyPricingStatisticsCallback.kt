/*
 * Turns the pricing statistics response into VMApiCallback calls. Usable data goes to onSuccess,
 * and other responses and transport failures go to onNetworkError, each followed by onStart.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class EnergyPricingStatisticsCallback
    (val callback: VMApiCallback<EnergyPricingStatisticsDto>) : ZalvadexCallback<ControllerResponse<EnergyPricingStatisticsDto>>() {
    override fun onFailure(t: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }

    override fun success(value: ControllerResponse<EnergyPricingStatisticsDto>?, response: Response<*>?) {
        // A null body produces no callback at all, not even onStart.
        if (value != null) {
            val responseOk = value.isResponseOk()
            if (responseOk) {
                // Data whose energyPriceList carries no data list is still delivered as a success.
                if (value.data != null && value.data?.energyPriceList?.data == null) {
                    callback.onSuccess(value.data!!)
                    callback.onStart()
                    return
                }
                // A present but empty price list falls through to the error path.
                if (value.data?.energyPriceList?.data?.isNotEmpty() == true) {
                    callback.onSuccess(value.data!!)
                    callback.onStart()
                    return
                }
            }
            // Reached when the response is not OK, data is null, or the price list is empty.
            callback.onNetworkError()
            callback.onStart()
        }
    }
}
