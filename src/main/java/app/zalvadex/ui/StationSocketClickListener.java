/*
 * Dispatches the station socket page's button taps by the action code given at construction. The
 * actions cover the socket action, immediate charge, the RFID card enrollment prompt, the
 * auto-charge promo and screen, the reservation actions and the reservation list; any other code
 * starts a charge. Most codes forward straight to a method of StationSocketPageActivity. Codes 5
 * to 8 repeat what the reservation dialog options do, but with no dialog to dismiss.
 */
package app.zalvadex.ui;

import android.content.Intent;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService;
import com.zalvadex.mobile.android.driver.activity.ReservationListActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class StationSocketClickListener implements View.OnClickListener {
    public final int action;
    public final StationSocketPageActivity activity;

    public StationSocketClickListener(StationSocketPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.onSocketActionClick();
                return;
            case 1: {
                SocketChargingState state = activity.socketChargingState;
                // Charging now is requested only when a charging state exists and reports
                // charging. The button is disabled before the call, so further taps have no effect
                // while it stays disabled.
                if (state != null && state.isCharging()) {
                    activity.startChargeNowButton.setEnabled(false);
                    activity.socketChargingState.startChargeNow();
                }
                return;
            }
            case 2: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.socket_rfid_charge_button_click);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.charger_rfid_card_enrollment_dialog_title);
                builder.setMessage(R.string.charger_rfid_card_enrollment_dialog_description);
                // OK is handed to GenericDialogClickListener with code 3; Cancel has no listener
                // and only closes the dialog.
                builder.setPositiveButton(R.string.common_ok, new GenericDialogClickListener(activity, 3));
                builder.setNegativeButton(R.string.common_cancel, null);
                builder.create().show();
                return;
            }
            case 3:
                ((AndroidSystemPreferencesService) activity.systemServiceLocator.systemPreferencesService).putBoolean("autocharge_promo_shown", true);
                activity.autoChargeButton.setEnabled(true);
                return;
            case 4:
                activity.openAutoCharge();
                return;
            case 5:
                activity.reserveLater();
                return;
            case 6:
                activity.reserveNow();
                return;
            case 7:
                activity.cancelReservation();
                return;
            case 8: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.socket_reserve_manage_button_click);
                Long socketId = activity.socketId;
                Intent intent = new Intent(activity.getApplicationContext(), ReservationListActivity.class);
                intent.putExtra("socketId", socketId);
                activity.startActivity(intent);
                return;
            }
            default:
                // A logged-in user first picks a card. The StationSocketCallback with code 5 falls
                // to the default branch of onCardSelected and hands the choice to the activity's
                // startCharge. Without login, startCharge gets null for both the index and the
                // card list.
                if (activity.systemServiceLocator.authenticationService.getUserAccount().isLoggedIn()) {
                    activity.showCardSelection(new StationSocketCallback(activity, 5), false);
                } else {
                    activity.startCharge(null, null);
                }
                return;
        }
    }
}
