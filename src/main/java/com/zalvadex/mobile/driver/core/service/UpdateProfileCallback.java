package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

/**
 * Stores the returned detail on the logged-in user, notifies the listener, then publishes
 * UPDATE_SUCCESS on the bus.
 */
class UpdateProfileCallback extends ZalvadexCallback<ControllerResponse<CustomerDetailDto>> {
    private final SimpleApiCallback callback;
    private final OldCustomerDetailService service;

    public UpdateProfileCallback(OldCustomerDetailService service, SimpleApiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<CustomerDetailDto> to, Response response) {
        if (to != null && to.isSuccess()) {

            CustomerDetailDto customerDetail = to.getData();
            // A successful response without data only signals completion.
            if (customerDetail != null) {
                CustomerDetailServiceEvent event = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.UPDATE_SUCCESS);

                SimpleUserDto user = service.authenticationService.getUserAccount().getUser();
                // With no user object the detail is not stored, but the listener is still told of
                // success.
                if (user != null) {
                    user.setBusinessModelDto(customerDetail);
                }
                // The listener is notified before the bus event is published.
                callback.notifySuccess(customerDetail);
                callback.notifyComplete();
                // main event bus event
                service.eventBus.publish(event);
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
        // The failed response's body is passed on as it is, possibly null.
        callback.handleResponse(to);
        callback.onStart();
    }
}
