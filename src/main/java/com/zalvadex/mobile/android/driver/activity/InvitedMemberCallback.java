/*
 * Receives the server's lookup of an invited member by token, then either fills the registration
 * form or leaves the screen. Both outcomes first dismiss the progress dialog that the activity
 * showed before the request was queued. On a successful response, the returned customer detail is
 * stored on the activity, where onValidationSucceeded later edits and submits it. On an
 * unsuccessful or null body, or on a transport failure, an error toast is shown and the activity
 * is backed out.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class InvitedMemberCallback extends ZalvadexCallback<ControllerResponse<CustomerDetailDto>> {

    public final RegisterInvitedMemberPageActivity activity;
    public final ApplicationDisplayFactory displayFactory;

    public InvitedMemberCallback(RegisterInvitedMemberPageActivity activity, ApplicationDisplayFactory displayFactory) {
        this.activity = activity;
        this.displayFactory = displayFactory;
    }

    @Override
    public final void success(ControllerResponse<CustomerDetailDto> controllerResponse, Response response) {
        ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
        if (controllerResponse != null && controllerResponse.isSuccess()) {
            // This must be set before a successful save, because onValidationSucceeded writes into
            // this object instead of creating one.
            activity.customerDetail = controllerResponse.getData();
            activity.firstNameText.setText(activity.customerDetail.getFirstName());
            activity.lastNameText.setText(activity.customerDetail.getLastName());
            activity.emailText.setText(activity.customerDetail.getEmail());
            // Both password fields get the same stored password, so the confirm check passes until
            // the user changes one of them.
            activity.passwordText.setText(activity.customerDetail.getUserPassword());
            activity.retypePasswordText.setText(activity.customerDetail.getUserPassword());
        } else {
            ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(activity.getString(R.string.activity_register_invited_find_error));
            activity.onBackPressed();
        }
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(activity.getString(R.string.activity_register_invited_find_error));
        ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
        activity.onBackPressed();
    }
}
