/*
 * Completes a request for the logged-in customer's consent data. A transport failure is reported
 * as UNEXPECTED_ERROR and completed; a successful response replaces the current user's
 * businessModelDto and is passed on to the SimpleApiCallback.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import retrofit2.Response

class FetchLoggedInCustomerDetailConsentCallback(private val callback: SimpleApiCallback<*>, private val service: AuthenticationService) : ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
    override fun onFailure(error: Throwable, response: Response<*>) {
        callback.notifyError(ErrorType.UNEXPECTED_ERROR, error.message)
        callback.notifyComplete()
    }

    override fun success(result: ControllerResponse<CustomerDetailDto>?, response: Response<*>?) {
        // A response rejected by responseSuccess goes to handleResponse, then onStart is called,
        // and notifyComplete is not reached on this path.
        if (!responseSuccess(result)) {
            callback.handleResponse(result)
            callback.onStart()
            return
        }
        // With no current user the ?. call skips the assignment, but the data still reaches
        // notifySuccess.
        service.userAccount.user?.businessModelDto = result?.data
        callback.notifySuccess(result?.data)
        callback.notifyComplete()
    }
}
