/*
 * Runs deferred updates of the station socket page, chosen by the action code. These cover
 * redrawing server operation controls, showing or dismissing the progress dialog, applying a new
 * charging state with its auto-start extras, and redrawing the elapsed-charge counter. Because
 * each instance is a Runnable, its work happens on whatever thread or handler runs it. Action 0
 * and the counter branch check for missing state before touching views; actions 1 to 3 assume the
 * services, charging state and socket data are present.
 */
package app.zalvadex.ui;

import android.app.Dialog;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;
import com.zalvadex.mobile.libraries.model.api.enums.StationOperation;
import com.zalvadex.mobile.libraries.model.api.enums.StationServerOperation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

public final class StationSocketRunnable implements Runnable {

    public final int action;
    public final StationSocketPageActivity activity;

    public StationSocketRunnable(StationSocketPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (activity.systemServiceLocator != null && activity.stationSocketDto != null && !activity.isFinishing()) {
                    activity.updateServerOperations(activity.allowedServerOperations);
                }
                return;
            case 1: {
                Dialog progressDialog = ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).progressDialog;
                // The progress dialog is shown only when none exists or the current one is hidden,
                // so repeated posts do not stack dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showProgress(activity);
                }
                return;
            }
            case 2:
                ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).dismissProgress();
                return;
            case 3: {
                activity.updateAllowedOperations(activity.socketChargingState.getAllowedSocketOperations());
                Set<StationServerOperation> allowedStationServerSocketOperations = activity.socketChargingState.getAllowedStationServerSocketOperations();
                // The activity's allowedServerOperations set is cleared and refilled in place, not
                // replaced. Action 0, which passes this same set, therefore later redraws from the
                // latest operations.
                HashSet<StationServerOperation> allowedServerOperations = activity.allowedServerOperations;
                allowedServerOperations.clear();
                allowedServerOperations.addAll(allowedStationServerSocketOperations);
                activity.updateServerOperations(allowedStationServerSocketOperations);
                activity.updateSocketStatus(activity.stationSocketDto.getSocketStatusId());
                // Starting from the server needs START_CHARGE_FROM_SERVER among the allowed socket
                // operations, a null operation set counting as not allowed, and no charge in
                // progress.
                boolean canStartFromServer = activity.socketChargingState.getAllowedSocketOperations() != null
                        && activity.socketChargingState.getAllowedSocketOperations().contains(StationOperation.START_CHARGE_FROM_SERVER);
                // The autoStart extra wins over OPEN_AUTO_CHARGE when both are set.
                // OPEN_AUTO_CHARGE is removed only once the screen opens, so it stays pending
                // until the socket allows a server start. autoStart is removed after every pass,
                // so it is tried only on the first state update.
                if (canStartFromServer && !activity.socketChargingState.isCharging() && activity.getIntent().getBooleanExtra("autoStart", false)) {
                    activity.autoStartCharge();
                } else if (canStartFromServer && !activity.socketChargingState.isCharging() && activity.getIntent().getBooleanExtra("OPEN_AUTO_CHARGE", false)) {
                    activity.openAutoCharge();
                    activity.getIntent().removeExtra("OPEN_AUTO_CHARGE");
                }
                activity.getIntent().removeExtra("autoStart");
                return;
            }
            default: {
                SocketChargingState stale = activity.socketChargingState;
                // Nothing is redrawn while not charging, so the last rendered time stays on
                // screen.
                if (stale == null || !stale.isCharging()) return;
                // Elapsed seconds are split into hours, minutes and seconds, each padded to at
                // least two digits by the "00" pattern. Hours are not wrapped, so they can exceed
                // two digits. For 3725 seconds: seconds = 3725 % 60 = 5; then 62 minutes gives 62
                // % 60 = 2; hours = 62 / 60 = 1, rendering 01:02:05.
                long duration = activity.socketChargingState.getElapsedChargingSeconds();
                NumberFormat format = new DecimalFormat("00");
                int seconds = (int) Math.floor((double) duration) % 60;
                int minutes = (int) Math.floor((double) (duration /= 60L)) % 60;
                int hours = (int) Math.floor((double) (duration /= 60L));
                String renderedTime = format.format(hours) + ":" + format.format(minutes) + ":" + format.format(seconds);
                activity.chargeCounterText.setText(renderedTime);
                return;
            }
        }
    }
}
