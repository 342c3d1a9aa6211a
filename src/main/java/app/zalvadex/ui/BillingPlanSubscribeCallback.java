/*
 * Reports the outcome of a billing plan subscribe request through SimpleApiCallback's success and
 * error hooks. On success it shows a short toast and then calls the activity's onBackPressed;
 * every mode but 1 first logs billing_plans_add_button_click. On error both branches behave the
 * same: a long toast with the error type's localized name, or a fallback text when none is usable.
 * The mode is read only by these two methods. BillingPlanSwapDialogListener passes 2 for the error
 * instance and 3 for the success instance, so both fall to the default branches.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

public final class BillingPlanSubscribeCallback
implements SimpleApiCallback.OnError,
SimpleApiCallback.OnSuccess {
    /**
     * Picks the branch in both methods: onSuccess treats 1 specially, onError treats 0 specially,
     * and all other values share the default.
     */
    public final int mode;
    public final AvailableBillingPlanSubscriptionActivity activity;
    /**
     * Display factory used for toasts. The code casts it to AndroidApplicationDisplayFactory, so
     * any other implementation throws ClassCastException.
     */
    public final ApplicationDisplayFactory factory;

    public BillingPlanSubscribeCallback(AvailableBillingPlanSubscriptionActivity availableBillingPlanSubscriptionActivity, ApplicationDisplayFactory applicationDisplayFactory, int mode) {
        this.mode = mode;
        this.activity = availableBillingPlanSubscriptionActivity;
        this.factory = applicationDisplayFactory;
    }

    @Override
    public void onSuccess(Object object) {
        ApplicationDisplayFactory applicationDisplayFactory = this.factory;
        AvailableBillingPlanSubscriptionActivity availableBillingPlanSubscriptionActivity = this.activity;
        switch (this.mode) {
            case 1: {
                String message = availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_subscribe_success);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showShortToast(message);
                availableBillingPlanSubscriptionActivity.onBackPressed();
                return;
            }
            default: {
                // Only this branch logs the add event; mode 1 reports success without analytics.
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.billing_plans_add_button_click);
                String message = availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_subscribe_success);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showShortToast(message);
                availableBillingPlanSubscriptionActivity.onBackPressed();
                return;
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        ApplicationDisplayFactory applicationDisplayFactory = this.factory;
        AvailableBillingPlanSubscriptionActivity availableBillingPlanSubscriptionActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Network errors and a null type skip localization and go straight to the network
                // error text below.
                if (errorType != null && errorType != ErrorType.NETWORK_ERROR) {
                    String localizedName = EnumUtil.getLocalizedName(availableBillingPlanSubscriptionActivity, errorType);
                    // A localized name that is null or equals the constant's own name is not
                    // shown. For example, if getLocalizedName returns "UNEXPECTED_ERROR" for
                    // ErrorType.UNEXPECTED_ERROR, the toast shows
                    // available_billing_plan_subscribe_network_error instead.
                    String message = localizedName == null || localizedName.equals(errorType.name())
                            ? availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_subscribe_network_error) : localizedName;
                    ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                    return;
                }
                String message = availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_subscribe_network_error);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                return;
            }
            // Identical to the mode 0 branch, so the mode does not change error handling.
            default: {
                if (errorType != null && errorType != ErrorType.NETWORK_ERROR) {
                    String localizedName = EnumUtil.getLocalizedName(availableBillingPlanSubscriptionActivity, errorType);
                    String message = localizedName == null || localizedName.equals(errorType.name())
                            ? availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_subscribe_network_error) : localizedName;
                    ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                    return;
                }
                String message = availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_subscribe_network_error);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
                return;
            }
        }
    }
}
