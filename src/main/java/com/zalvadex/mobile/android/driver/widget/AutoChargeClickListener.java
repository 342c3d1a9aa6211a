/*
 * Enrolls the station socket in auto-charge when a dialog button is clicked. The int type chooses
 * the branch. Type 0 leaves the dialog open, and any other value dismisses it first. Every branch
 * then sends the enrollment request through the page activity's SocketChargingState. The request's
 * success and error results are routed to StationSocketCallback instances built with codes 6 and
 * 7.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;

import app.zalvadex.ui.StationSocketCallback;

public final class AutoChargeClickListener implements DialogInterface.OnClickListener {
    /**
     * Only two cases differ: 0 enrolls without dismissing, and 1 or any other value dismisses and
     * then enrolls.
     */
    public final int type;
    public final AutoChargeDialogs dialogs;

    public AutoChargeClickListener(AutoChargeDialogs autoChargeDialogs, int type) {
        this.type = type;
        this.dialogs = autoChargeDialogs;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.type != 0) {
            if (this.type != 1) {
                // Dismissal happens before the request starts, so the dialog is already closed
                // when the result arrives.
                dialogInterface.dismiss();
                // callback.activity is the page activity that holds the charging state and receives
                // the enrollment result.
                StationSocketPageActivity stationSocketPageActivity = this.dialogs.callback.activity;
                SocketChargingState socketChargingState = stationSocketPageActivity.socketChargingState;
                // The callback is built around the activity, the same object whose charging state
                // sends the request.
                SimpleApiCallback callback = new SimpleApiCallback<>(stationSocketPageActivity);
                // The success listener carries code 6 and the error listener code 7. Both
                // listeners are set before enrollAutoCharge, so they are in place when the request
                // is started.
                callback.onSuccessListener = new StationSocketCallback(stationSocketPageActivity, 6);
                callback.onErrorListener = new StationSocketCallback(stationSocketPageActivity, 7);
                socketChargingState.enrollAutoCharge(callback);
                return;
            }
            // Type 1 follows exactly the same steps as the fallback branch above.
            dialogInterface.dismiss();
            StationSocketPageActivity stationSocketPageActivity = this.dialogs.callback.activity;
            SocketChargingState socketChargingState = stationSocketPageActivity.socketChargingState;
            SimpleApiCallback callback = new SimpleApiCallback<>(stationSocketPageActivity);
            callback.onSuccessListener = new StationSocketCallback(stationSocketPageActivity, 6);
            callback.onErrorListener = new StationSocketCallback(stationSocketPageActivity, 7);
            socketChargingState.enrollAutoCharge(callback);
            return;
        }
        // Type 0 skips the dismiss call, so the dialog stays open while enrollment runs.
        StationSocketPageActivity stationSocketPageActivity = this.dialogs.callback.activity;
        SocketChargingState socketChargingState = stationSocketPageActivity.socketChargingState;
        SimpleApiCallback callback = new SimpleApiCallback<>(stationSocketPageActivity);
        callback.onSuccessListener = new StationSocketCallback(stationSocketPageActivity, 6);
        callback.onErrorListener = new StationSocketCallback(stationSocketPageActivity, 7);
        socketChargingState.enrollAutoCharge(callback);
    }
}
