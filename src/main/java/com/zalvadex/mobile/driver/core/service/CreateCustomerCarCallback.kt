/*
 * Relays the outcome of a queued create-car request to the caller's VMApiCallback. A response
 * counts as good only when it is non-null and isResponseOk() holds. In that case a
 * CustomerCarServiceEvent goes out on the owning service's eventBus, and then onSuccess receives
 * the returned car data. Any other response calls onError with the first error type, which is null
 * when the response itself is null.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class CreateCustomerCarCallback(
    private val service: CustomerCarServiceImpl,
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<CustomerCarDto>>() {
    override fun success(result: ControllerResponse<CustomerCarDto>?, response: Response<*>?) {
        if (result != null && result.isResponseOk()) {
            service.eventBus.publish(CustomerCarServiceEvent())
            callback.onSuccess(result.data)
            // Every path, including a transport failure, ends with the completion call onStart().
            callback.onStart()
        } else {
            callback.onError(result?.firstErrorTypeOrNull, null)
            callback.onStart()
        }
    }

    override fun onFailure(throwable: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }
}
