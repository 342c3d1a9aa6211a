/*
 * Passes the string map returned by the tax-office-code lookup to a SimpleApiCallback without
 * caching it. The base class's responseSuccess decides acceptance. An accepted reply hands its
 * data map to notifySuccess and then calls notifyComplete. A rejected one goes to handleResponse
 * and then onStart. A transport failure gives notifyError(UNEXPECTED_ERROR, null) and then
 * notifyComplete.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.Map;

import retrofit2.Response;

class LookupTaxIdCallback extends ZalvadexCallback<ControllerResponse<Map<String, String>>> {

    private final SimpleApiCallback callback;

    public LookupTaxIdCallback(SimpleApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<Map<String, String>> response, Response retrofitResponse) {
        boolean success = super.responseSuccess(response);
        if (!success) {
            // error
            callback.handleResponse(response);
            callback.onStart();
        } else {
            callback.notifySuccess(response.getData());
            callback.notifyComplete();
        }
    }

    @Override
    public void onFailure(Throwable error, Response response) {

        // unexpected error
        callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
        callback.notifyComplete();
    }
}
