package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

/**
 * <p>
 * Base class for handling api responses.
 * </p>
 */
public abstract class ApiCallback<T> {

    public abstract ApiCallback onStart();

    public abstract ApiCallback onSuccess(T response);

    /**
     * Reports the error carried by the given response through onError(),
     * using the first error entry as tag.
     */
    public ApiCallback handleResponse(ControllerResponse response) {
        String tag = null;
        // The tag is the first error's toString(). It stays null when the response is null or has
        // no errors.
        if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
            tag = response.getErrors().get(0).toString();
        }

        // A null response is reported as UNEXPECTED_ERROR; otherwise the response's own error type
        // is passed on.
        onError(response == null ? ErrorType.UNEXPECTED_ERROR : response.getErrorType(), tag);

        return this;
    }

    public abstract ApiCallback onProgress();

    /**
     * @param errorType Type of error
     */
    public abstract ApiCallback onError(ErrorType errorType, String tag);

    /**
     * Reports a network error through onError().
     */
    public final void onNetworkError() {
        // Network errors never carry a tag.
        onError(ErrorType.NETWORK_ERROR, null);
    }
}
