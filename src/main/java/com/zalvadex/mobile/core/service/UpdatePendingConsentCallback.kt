/*
 * Handles the response to a consent update, then queues a second request for the logged-in
 * customer's consent data and stores the returned data on the current user. Outcomes reach the
 * SimpleApiCallback: a transport failure of either request becomes UNEXPECTED_ERROR followed by
 * notifyComplete. A successful refetch ends with notifySuccess(null) and notifyComplete.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import retrofit2.Response

class UpdatePendingConsentCallback(private val callback: SimpleApiCallback<*>, private val service: AuthenticationService) : ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
    override fun success(result: ControllerResponse<CustomerDetailDto>?, response: Response<*>?) {
        if (!responseSuccess(result)) {
            callback.handleResponse(result)
            callback.onStart()
        }
        // showProgress is called before the refetch is queued, and the refetch's own callback ends
        // the progress through notifyComplete or handleResponse.
        callback.showProgress()
        service.usersApi.enqueue(
                service.usersApi.usersService.getLoggedInCustomerDetailConsentData(), object : ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
            override fun onFailure(error: Throwable, response: Response<*>) {
                callback.notifyError(ErrorType.UNEXPECTED_ERROR, error.message)
                callback.notifyComplete()
            }

            // A response rejected by responseSuccess goes to handleResponse and onStart and stops
            // there.
            override fun success(result: ControllerResponse<CustomerDetailDto>?, response: Response<*>?) {
                if (!responseSuccess(result)) {
                    callback.handleResponse(result)
                    callback.onStart()
                    return
                }

                // The refreshed data is stored on the current user, if any, but notifySuccess
                // receives null rather than the data.
                service.userAccount.user?.businessModelDto = result?.data
                callback.notifySuccess(null)
                callback.notifyComplete()
            }
        })
    }

    override fun onFailure(error: Throwable, response: Response<*>) {
        callback.notifyError(ErrorType.UNEXPECTED_ERROR, error.message)
        callback.notifyComplete()
    }

}
