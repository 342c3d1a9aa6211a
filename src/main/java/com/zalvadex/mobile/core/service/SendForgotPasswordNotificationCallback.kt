/*
 * Turns the response to a forgot-password request into RestorePasswordEvent messages on the
 * service's bus, and every path ends with an END event after either SUCCESS or ERROR.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.event.RestorePasswordEvent
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import retrofit2.Response

class SendForgotPasswordNotificationCallback(private val service: AuthenticationService) : ZalvadexCallback<ControllerResponse<Any>>() {
    /**
     * A transport failure carries no server error type, so UNEXPECTED_ERROR is set instead.
     */
    override fun onFailure(error: Throwable, response: Response<*>?) {
        val event = RestorePasswordEvent(RestorePasswordEvent.Type.ERROR)
        event.error = ErrorType.UNEXPECTED_ERROR
        service.eventBus.publish(event)
        service.eventBus.publish(RestorePasswordEvent(RestorePasswordEvent.Type.END))
    }

    override fun success(res: ControllerResponse<Any>?, response: Response<*>?) {
        if (res?.isSuccess == true) {
            service.eventBus.publish(RestorePasswordEvent(RestorePasswordEvent.Type.SUCCESS))
        } else {
            // A null or unsuccessful response gives an ERROR event whose error stays unset when
            // there is no body.
            val event = RestorePasswordEvent(RestorePasswordEvent.Type.ERROR)
            if (res != null) {
                event.error = res.errorType
            }
            service.eventBus.publish(event)
        }
        service.eventBus.publish(RestorePasswordEvent(RestorePasswordEvent.Type.END))
    }
}
