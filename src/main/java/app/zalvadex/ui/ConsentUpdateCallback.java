/*
 * Handles successful API responses on the consent update page, with the action code picking the
 * step. Action 0 takes the fetched CustomerDetailDto and stores consent presets built from it on
 * the activity. It then refreshes the wallet through a progress-showing callback whose success
 * goes to ActivityDataCallback action 2. Any other action ends the page: it relaunches the saved
 * originalIntent if there is one, reports RESULT_OK and finishes.
 */
package app.zalvadex.ui;

import android.app.Activity;
import android.content.Intent;

import com.zalvadex.mobile.android.driver.activity.ActivityDataCallback;
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

public final class ConsentUpdateCallback implements SimpleApiCallback.OnSuccess {
    public final int action;
    public final DriverConsentUpdateActivity activity;

    public ConsentUpdateCallback(DriverConsentUpdateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        DriverConsentUpdateActivity activity = this.activity;
        switch (action) {
            case 0: {
                // For this action, data must be a CustomerDetailDto; anything else fails the cast.
                CustomerDetailDto customerDetail = (CustomerDetailDto) data;
                activity.consentPresets = new DriverConsentUpdateActivity.DriverConsentPresets(customerDetail);

                CustomerBillingAccountService billingAccountService = activity.billingAccountService;
                SimpleApiCallback callback = new SimpleApiCallback<>(activity);
                callback.showProgress();
                callback.onSuccessListener = new ActivityDataCallback(activity, 2);
                billingAccountService.refreshWallet(callback);
                break;
            }

            default: {
                Intent intent = activity.originalIntent;
                // A null originalIntent only skips the launch; the page still finishes with
                // RESULT_OK.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
        }
    }
}
