/*
 * Relays the result of a car delete request to a VMApiCallback. Unlike the create and update
 * callbacks, it checks result.isSuccess and passes Unit to onSuccess instead of response data. On
 * success it first publishes a CustomerCarServiceEvent through the service's eventBus. Any other
 * result calls onError with the first error type, which is null when the result is null.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class DeleteCustomerCarCallback(
    private val service: CustomerCarServiceImpl,
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<Any?>>() {
    override fun success(result: ControllerResponse<Any?>?, response: Response<*>?) {
        if (result != null && result.isSuccess) {
            service.eventBus.publish(CustomerCarServiceEvent())
            callback.onSuccess(Unit)
            callback.onStart()
        } else {
            callback.onError(result?.firstErrorTypeOrNull, null)
            callback.onStart()
        }
    }

    override fun onFailure(throwable: Throwable?, response: Response<*>?) {
        // A transport failure also ends with the completion call onStart(), as the other paths do.
        callback.onNetworkError()
        callback.onStart()
    }
}
