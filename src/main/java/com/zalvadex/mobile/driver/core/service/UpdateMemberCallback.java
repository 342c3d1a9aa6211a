package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.VMApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

/**
 * Applies a member update to the cache and, when it is the logged-in account, to that account's
 * in-memory detail.
 */
class UpdateMemberCallback extends ZalvadexCallback<ControllerResponse<CustomerDetailDto>> {

    private final VMApiCallback callback;
    private final CustomerDetailDto dto;
    private final OldCustomerDetailService service;

    public UpdateMemberCallback(OldCustomerDetailService service, CustomerDetailDto dto, VMApiCallback callback) {
        this.service = service;
        this.dto = dto;
        this.callback = callback;
    }

    @Override
    public void success(ControllerResponse<CustomerDetailDto> to, Response response) {
        if (to != null && to.isSuccess()) {
            // ok
            CustomerDetailDto member = to.getData();
            if (member != null) {
                // if modifying the account of the logged-in user, update the in-memory copy of
                //   the data.
                CustomerDetailDto accountHolder = service.authenticationService.getUserAccount().getCustomerDetail();
                // The match uses the returned member's id, but the copied fields come from the
                // submitted dto, not from the response.
                if (member.getId().equals(accountHolder.getId())) {
                    // modifying the current user
                    accountHolder.setFirstName(dto.getFirstName());
                    accountHolder.setLastName(dto.getLastName());
                    accountHolder.setMobilePhone(dto.getMobilePhone());
                }

                // The cache entry is replaced by the server's version of the member.
                service.customers.put(member.getId(), member);
                callback.onSuccess(member);
            }
        } else {
            // error
            callback.handleResponse(to);
        }

        // onStart (completion) runs on every path of this method, including errors and a success without
        // data.
        callback.onStart();
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        // unexpectected failure
        callback.onNetworkError();
        // onSuccess follows onFailure here as well.
        callback.onStart();
    }
}
