/*
 * Turns a controller response into an error report through the inherited notifyError path of
 * SimpleApiCallback.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;

import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

public class OperationCallback<T> extends SimpleApiCallback<T> {


    public OperationCallback(Context context) {
        super(context);
    }

    @Override
    public final ApiCallback handleResponse(ControllerResponse controllerResponse) {
        // A null response counts as UNEXPECTED_ERROR, and because type is then non-null, the next
        // check skips the getData call that would fail on null.
        ErrorType type = controllerResponse == null ? ErrorType.UNEXPECTED_ERROR : controllerResponse.getErrorType();
        String errorText = null;
        if (type == null && controllerResponse.getData() instanceof OperationResponse) {
            OperationResponse operationResponse = (OperationResponse) controllerResponse.getData();
            // Maps the payload's error enum to ErrorType by constant name, so both enums must
            // share that name for valueOf to succeed.
            type = operationResponse.getErrorType() == null ? null : ErrorType.valueOf(operationResponse.getErrorType().name());
        }
        // notifyError runs even when no error type was found; the text is the first listed error's
        // toString, otherwise null.
        notifyError(type, controllerResponse != null && controllerResponse.getErrors() != null && !controllerResponse.getErrors().isEmpty() ? controllerResponse.getErrors().get(0).toString() : errorText);
        return this;
    }
}
