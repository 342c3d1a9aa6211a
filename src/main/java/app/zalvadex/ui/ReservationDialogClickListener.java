/*
 * Handles a tap on one option of the reservation selection dialog built by
 * ReservationOptionsClickListener. Action 0 reserves now, 1 reserves later, 2 cancels the
 * reservation, and any other value opens the reservation list for this socket. Every branch
 * dismisses the dialog before acting, so choosing an option closes it even when the action opens
 * another screen or dialog.
 */
package app.zalvadex.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalvadex.mobile.android.driver.activity.ReservationListActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;

public final class ReservationDialogClickListener implements View.OnClickListener {
    public final int action;
    public final StationSocketPageActivity activity;
    public final AlertDialog dialog;

    public ReservationDialogClickListener(StationSocketPageActivity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                activity.reserveNow();
                break;
            }
            case 1: {
                dialog.dismiss();
                activity.reserveLater();
                break;
            }
            case 2: {
                dialog.dismiss();
                activity.cancelReservation();
                break;
            }
            default: {
                dialog.dismiss();
                // The manage option logs its analytics event, then starts ReservationListActivity
                // with the socket id under the "socketId" extra. The intent is built from the
                // application context, but the start goes through the activity.
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.socket_reserve_manage_button_click);
                Long socketId = activity.socketId;
                Intent intent = new Intent(activity.getApplicationContext(), ReservationListActivity.class);
                intent.putExtra("socketId", socketId);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
