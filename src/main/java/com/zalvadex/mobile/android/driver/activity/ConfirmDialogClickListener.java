/*
 * Handles a confirm-dialog button by restoring the socket swipe of a StationSocketPageActivity;
 * every kind and every button take the same path.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.DialogInterface;

/**
 * Re-enables and resets the socket swipe of the connector page that target is.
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
            default:
                StationSocketPageActivity activity = (StationSocketPageActivity) target;
                // The swipe view is enabled before the swipe is reset, the reverse of the order
                // SocketErrorCallback uses.
                activity.socketSwipeView.setEnabled(true);
                activity.resetSocketSwipe();
        }
    }
}
