/*
 * Turns the response to setting a new password after a reset into ResetPasswordEvent messages on
 * the service's bus, with every path publishing END.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.event.ResetPasswordEvent
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import retrofit2.Response

class SetPasswordForUserWhichForgotPasswordCallback(private val service: AuthenticationService) : ZalvadexCallback<ControllerResponse<Any>>() {
    /**
     * On a transport failure END is published before the ERROR event carrying UNEXPECTED_ERROR,
     * whereas in success END comes last.
     */
    override fun onFailure(error: Throwable, response: Response<*>?) {
        service.eventBus.publish(ResetPasswordEvent(ResetPasswordEvent.Type.END))
        val event = ResetPasswordEvent(ResetPasswordEvent.Type.ERROR)
        event.error = ErrorType.UNEXPECTED_ERROR
        service.eventBus.publish(event)
    }

    override fun success(res: ControllerResponse<Any>?, response: Response<*>?) {
        if (res?.isSuccess == true) {
            service.eventBus.publish(ResetPasswordEvent(ResetPasswordEvent.Type.SUCCESS))

        } else {
            // A null or unsuccessful response gives an ERROR event that carries the server's error
            // type only when a body exists.
            val event = ResetPasswordEvent(ResetPasswordEvent.Type.ERROR)
            if (res != null) {
                event.error = res.errorType
            }
            service.eventBus.publish(event)
        }
        service.eventBus.publish(ResetPasswordEvent(ResetPasswordEvent.Type.END))
    }
}
