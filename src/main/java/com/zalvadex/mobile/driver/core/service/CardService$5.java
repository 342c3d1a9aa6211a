package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import retrofit2.Response;

/**
 * Callback for fetchCustomerCards. It publishes no events and reports only to the
 * SimpleApiCallback.
 */
class CardService$5 extends ZalvadexCallback<ControllerResponse<Object>> {
    public final SimpleApiCallback callback;

    public CardService$5(SimpleApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        // A transport failure is reported as UNEXPECTED_ERROR with no details, followed by
        // completion.
        this.callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
        this.callback.notifyComplete();
    }

    @Override
    public final void success(ControllerResponse<Object> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        if (!this.responseSuccess(controllerResponse)) {
            this.callback.handleResponse(controllerResponse);
            this.callback.onStart();
            return;
        }

        this.callback.notifySuccess(controllerResponse);
        this.callback.notifyComplete();
    }
}
