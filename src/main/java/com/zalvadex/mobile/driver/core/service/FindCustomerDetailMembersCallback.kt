/*
 * Relays the customer detail members response to a VMApiCallback. A non-null response that passes
 * isResponseOk() delivers its list through onSuccess. Any other response calls onError with the
 * first error type, or with null if the response is null. A transport failure calls
 * onNetworkError. Every path also calls onStart().
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class FindCustomerDetailMembersCallback(
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<List<CustomerDetailDto>>>() {
    override fun success(
        result: ControllerResponse<List<CustomerDetailDto>>?, response: Response<*>?
    ) {
        if (result != null && result.isResponseOk()) {
            // Here the completion call onStart() comes before the data callback, the reverse of the car
            // callbacks.
            callback.onStart()
            callback.onSuccess(result.data)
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
