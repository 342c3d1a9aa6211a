package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

/**
 * Same flow as the profile update but with no bus event. It stores the fetched detail on the
 * logged-in user and notifies the listener.
 */
class FetchProfileCallback extends ZalvadexCallback<ControllerResponse<CustomerDetailDto>> {
    private final SimpleApiCallback callback;
    private final OldCustomerDetailService service;

    public FetchProfileCallback(OldCustomerDetailService service, SimpleApiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<CustomerDetailDto> to, Response response) {
        if (to != null && to.isSuccess()) {

            CustomerDetailDto customerDetail = to.getData();
            // A successful response without data only signals completion.
            if (customerDetail != null) {
                SimpleUserDto user = service.authenticationService.getUserAccount().getUser();
                // With no user object the detail is not stored, yet success is still reported.
                if (user != null) {
                    user.setBusinessModelDto(customerDetail);
                }
                callback.notifySuccess(customerDetail);
                callback.notifyComplete();
            } else {
                callback.notifyComplete();
            }
        } else {
            // the data was not updated. Notify the calling event so it can interpret the error and respond accordingly
            callback.handleResponse(to);
            callback.onStart();
        }
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        // the data was not updated. Notify the calling event so it can interpret the error and respond accordingly
        ControllerResponse to = (ControllerResponse) response.body();
        // The failed response's body, possibly null, is handed over for the listener to interpret.
        callback.handleResponse(to);
        callback.onStart();
    }
}
