/*
 * Relays the result of a car update request to a VMApiCallback. A non-null response for which
 * isResponseOk() holds first publishes a CustomerCarServiceEvent on the owning service's eventBus,
 * and only then passes the updated car data to onSuccess. Any other response goes to onError with
 * the first error type, which is null when the response itself is null. Both outcomes end with
 * onStart().
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class UpdateCustomerCarCallback(
    private val service: CustomerCarServiceImpl,
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<CustomerCarDto>>() {
    override fun success(result: ControllerResponse<CustomerCarDto>?, response: Response<*>?) {
        if (result != null && result.isResponseOk()) {
            service.eventBus.publish(CustomerCarServiceEvent())
            callback.onSuccess(result.data)
            callback.onStart()
        } else {
            callback.onError(result?.firstErrorTypeOrNull, null)
            callback.onStart()
        }
    }

    override fun onFailure(throwable: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        // As on the other paths, the completion call onStart() follows the failure report.
        callback.onStart()
    }
}
