/*
 * Handles the reply to a member creation and adds the created member to the service's shared
 * customers map, so later lookups and member lists include it. Whatever the outcome, the
 * VMApiCallback gets one result call (onSuccess, handleResponse or onNetworkError) and then
 * onStart.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.VMApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class CreateMemberCallback extends ZalvadexCallback<ControllerResponse<CustomerDetailDto>> {

    private final VMApiCallback callback;
    private final OldCustomerDetailService service;

    public CreateMemberCallback(OldCustomerDetailService service, final VMApiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<CustomerDetailDto> to, Response response) {
        boolean success = super.dataResponseSuccess(to);
        if (success) {
            CustomerDetailDto member = to.getData();
            // The member is stored under the id in the reply; if that id is already in the map,
            // its entry is replaced.
            service.customers.put(member.getId(), member);

            callback.onSuccess(null);
        } else {
            // error
            callback.handleResponse(to);
        }
        // Runs after either branch, so onStart is the last call the caller sees on every reply.
        callback.onStart();
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        // unexpectected failure
        callback.onNetworkError();
        callback.onStart();
    }
}
