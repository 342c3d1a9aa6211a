/*
 * Reports the outcome of the account deletion request to a SimpleApiCallback only; it changes no
 * stored data and publishes nothing on the event bus. A null or unsuccessful reply goes to
 * handleResponse and then onStart. A transport failure ends with onNetworkError and then
 * notifyComplete.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class DeleteAccountCallback extends ZalvadexCallback<ControllerResponse<Object>> {

    private final SimpleApiCallback callback;

    public DeleteAccountCallback(SimpleApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<Object> to, Response response) {

        if (to != null && to.isSuccess()) {
            callback.notifySuccess(null);
            callback.notifyComplete();
        } else {
            callback.handleResponse(to);
            callback.onStart();
        }
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        callback.onNetworkError();
        callback.notifyComplete();
    }
}
