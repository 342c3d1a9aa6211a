/*
 * Handles the reply to a member removal: on success it drops the member from the service's shared
 * customers map and hands the removed record to the VMApiCallback. A null or unsuccessful reply
 * goes to handleResponse and a transport failure to onNetworkError; in both cases the map is left
 * as it was. onStart follows in every case.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.VMApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class RemoveMemberCallback extends ZalvadexCallback<ControllerResponse<Object>> {

    private final VMApiCallback callback;
    private final Long memberId;
    private final OldCustomerDetailService service;

    public RemoveMemberCallback(OldCustomerDetailService service,
                                Long id,
                                VMApiCallback callback) {
        this.service = service;
        this.memberId = id;
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<Object> to, Response response) {
        if (to != null && to.isSuccess()) {
            // ok
            CustomerDetailDto dto = service.customers.get(memberId);
            service.customers.remove(memberId);

            callback.onSuccess(dto);
        } else {
            // error
            callback.handleResponse(to);
        }
        // onStart (completion) runs whether or not anything was removed.
        callback.onStart();
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        // unexpectected failure
        callback.onNetworkError();
        callback.onStart();
    }
}
