package com.zalvadex.mobile.android.driver.activity;

import android.content.DialogInterface;

/**
 * kind 0 confirms the plan selection on the subscription screen; any other kind re-enables and
 * resets the socket swipe. target must be of the type its kind expects.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ConfirmDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((AvailableBillingPlanSubscriptionActivity) target).showSwapConfirmation();
                break;
            default:
                StationSocketPageActivity activity = (StationSocketPageActivity) target;
                activity.socketSwipeView.setEnabled(true);
                activity.resetSocketSwipe();
        }
    }
}
