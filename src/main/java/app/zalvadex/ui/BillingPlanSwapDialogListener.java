/*
 * Handles the positive button of the plan swap dialogs on the subscription screen. Mode 0 logs the
 * swap click and reads the plan from the current BillingPlanSliderView. A plan that needs extra
 * confirmation gets a second confirm dialog wired to a new listener in mode 1; otherwise the
 * subscription is submitted at once. Any non-zero mode submits without further checks. Each
 * submission builds a SimpleApiCallback with a wait message, plus BillingPlanSubscribeCallback
 * instances in mode 2 for errors and mode 3 for success.
 */
package app.zalvadex.ui;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDtoKt;

public final class BillingPlanSwapDialogListener
implements DialogInterface.OnClickListener {
    // 0: swap requested, otherwise the extra confirmation was accepted
    public final int mode;
    public final AvailableBillingPlanSubscriptionActivity activity;

    public BillingPlanSwapDialogListener(AvailableBillingPlanSubscriptionActivity availableBillingPlanSubscriptionActivity, int mode) {
        this.mode = mode;
        this.activity = availableBillingPlanSubscriptionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AvailableBillingPlanSubscriptionActivity availableBillingPlanSubscriptionActivity = this.activity;
        switch (this.mode) {
            case 0: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.billing_plans_swap_button_click);
                // The current slider must be a BillingPlanSliderView, or the cast throws
                // ClassCastException.
                BillingPlanDto billingPlanDto = ((BillingPlanSliderView)availableBillingPlanSubscriptionActivity.sliderLayout.getCurrentSlider()).billingPlan;
                if (BillingPlanDtoKt.isExtraConfirmationRequired(billingPlanDto)) {
                    // The next click lands in the default branch through the mode 1 listener,
                    // which submits. The swap analytics event is not logged a second time.
                    availableBillingPlanSubscriptionActivity.showConfirmDialog(availableBillingPlanSubscriptionActivity.getString(R.string.available_billing_plan_swap_title), billingPlanDto.getExtraConfirmationText(), R.string.available_billing_plan_swap_action, new BillingPlanSwapDialogListener(availableBillingPlanSubscriptionActivity, 1));
                } else {
                    ApplicationDisplayFactory applicationDisplayFactory = availableBillingPlanSubscriptionActivity.systemServiceLocator2.applicationDisplayFactory;
                    // A new callback per submission, with its wait message and listeners set
                    // before submitSubscription receives it.
                    SimpleApiCallback callback = new SimpleApiCallback<>(availableBillingPlanSubscriptionActivity);
                    callback.waitMessageId = R.string.available_billing_plan_subscribing;
                    // Error and success use separate instances, each with its own mode for
                    // BillingPlanSubscribeCallback's branches.
                    callback.onErrorListener = new BillingPlanSubscribeCallback(availableBillingPlanSubscriptionActivity, applicationDisplayFactory, 2);
                    callback.onSuccessListener = new BillingPlanSubscribeCallback(availableBillingPlanSubscriptionActivity, applicationDisplayFactory, 3);
                    availableBillingPlanSubscriptionActivity.submitSubscription(callback);
                }
                return;
            }
            default: {
                // Same submission as the no-confirmation path of mode 0, reached after the user
                // accepts the extra confirmation text.
                ApplicationDisplayFactory applicationDisplayFactory = availableBillingPlanSubscriptionActivity.systemServiceLocator2.applicationDisplayFactory;
                SimpleApiCallback callback = new SimpleApiCallback<>(availableBillingPlanSubscriptionActivity);
                callback.waitMessageId = R.string.available_billing_plan_subscribing;
                callback.onErrorListener = new BillingPlanSubscribeCallback(availableBillingPlanSubscriptionActivity, applicationDisplayFactory, 2);
                callback.onSuccessListener = new BillingPlanSubscribeCallback(availableBillingPlanSubscriptionActivity, applicationDisplayFactory, 3);
                availableBillingPlanSubscriptionActivity.submitSubscription(callback);
                return;
            }
        }
    }
}
