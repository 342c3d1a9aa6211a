/*
 * Ends a session from the response to a preceding request. Success and failure both call
 * internalLogout with the same localOnly flag, so the logout goes ahead whatever that request's
 * outcome was.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class LogoutCallback(private val service: AuthenticationService,
                     private val localOnly: Boolean) : ZalvadexCallback<ControllerResponse<Any>>() {
    override fun success(result: ControllerResponse<Any>?, response: Response<*>?) {
        internalLogout(service, localOnly)
    }

    override fun onFailure(error: Throwable, response: Response<*>) {
        internalLogout(service, localOnly)
    }
}
