package com.zalvadex.mobile.android.driver.activity;

import android.content.DialogInterface;

/**
 * Hides the loading state and re-enables the socket swipe when the dialog is cancelled.
 */

public final class SocketPageCancelListener implements DialogInterface.OnCancelListener {
    private final StationSocketPageActivity activity;

    public SocketPageCancelListener(StationSocketPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs only when the dialog is cancelled, for example by back press, and not on every dismiss.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.hideLoading();
        this.activity.socketSwipeView.setEnabled(true);
    }
}
