/*
 * Reports the outcome of resending a member invitation to a VMApiCallback and stores nothing. A
 * successful reply gives onSuccess(null) and a null or unsuccessful one gives handleResponse. A
 * transport failure gives onError with UNEXPECTED_ERROR and no detail. In each case, onStart
 * follows.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.service.VMApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import retrofit2.Response;

class InviteMemberCallback extends ZalvadexCallback<ControllerResponse<Object>> {

    private final VMApiCallback callback;

    public InviteMemberCallback(VMApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<Object> to, Response response) {
        if (to != null && to.isSuccess()) {
            // ok
            callback.onSuccess(null);
        } else {
            // error
            callback.handleResponse(to);
        }
        // onStart (completion) runs after both the success and the error branch.
        callback.onStart();
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        callback.onError(ErrorType.UNEXPECTED_ERROR, null);
        callback.onStart();
    }
}
