/*
 * Turns the reply for all car model manufacturers into VMApiCallback events. OK replies send data,
 * which may be null. Failed replies send the first error type, and network failures go to
 * onNetworkError. Every path finishes with onStart, which runs the completion lambda.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

internal class CarModelManufacturersFindAllCallback(
    private val callback: VMApiCallback<Any?>
) :
    ZalvadexCallback<ControllerResponse<List<CarModelManufacturerDto>>>() {

    override fun success(
        result: ControllerResponse<List<CarModelManufacturerDto>>?,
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
