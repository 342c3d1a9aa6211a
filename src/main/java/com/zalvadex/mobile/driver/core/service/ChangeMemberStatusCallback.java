/*
 * Turns the reply to a member update, or to the guest-payer check that reuses this class, into
 * calls on a SimpleApiCallback without changing the member map. A reply rejected by the base
 * class's responseSuccess goes to handleResponse and then onStart. An accepted one gives
 * notifySuccess(null) and then notifyComplete. A transport failure gives notifyError with
 * UNEXPECTED_ERROR and then notifyComplete.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import retrofit2.Response;

class ChangeMemberStatusCallback extends ZalvadexCallback<ControllerResponse<Object>> {

    private final SimpleApiCallback callback;

    public ChangeMemberStatusCallback(SimpleApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<Object> to, Response response) {
        boolean success = super.responseSuccess(to);
        if (!success) {
            // error case
            callback.handleResponse(to);
            callback.onStart();
        } else {
            callback.notifySuccess(null);
            callback.notifyComplete();
        }
    }

    @Override
    public void onFailure(Throwable error, Response response) {

        // assume unexpected failure
        callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
        callback.notifyComplete();
    }
}
