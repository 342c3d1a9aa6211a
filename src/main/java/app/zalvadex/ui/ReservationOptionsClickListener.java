/*
 * Opens a fresh reservation dialog on each tap, with its four options shown or hidden by the flags
 * fixed at construction. The dialog is created first so that each option can get a
 * ReservationDialogClickListener holding it. That listener dismisses the dialog and calls the
 * matching activity method.
 */
package app.zalvadex.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ReservationOptionsClickListener implements View.OnClickListener {
    public final StationSocketPageActivity activity;
    public final boolean cancelReservationVisible;
    public final boolean reserveLaterVisible;
    public final boolean reserveNowVisible;
    public final boolean showReservationsVisible;

    public ReservationOptionsClickListener(StationSocketPageActivity activity, boolean reserveNowVisible, boolean cancelReservationVisible, boolean reserveLaterVisible, boolean showReservationsVisible) {
        this.activity = activity;
        this.reserveNowVisible = reserveNowVisible;
        this.cancelReservationVisible = cancelReservationVisible;
        this.reserveLaterVisible = reserveLaterVisible;
        this.showReservationsVisible = showReservationsVisible;
    }

    @Override
    public final void onClick(View view) {
        // The view parameter is reused to hold the inflated dialog layout, so every findViewById
        // below searches the dialog, not the tapped view. The cancel button has no listener and
        // only closes the dialog.
        AlertDialog dialog =
            new MaterialAlertDialogBuilder(activity, 0)
                .setTitle(R.string.reserve)
                .setView((View) (view = activity.getLayoutInflater().inflate(R.layout.dialog_reservation_selection, null)))
                .setNegativeButton(R.string.common_cancel, null).create();
        // Action codes 0 to 3 map to reserve now, reserve later, cancel reservation and show
        // reservations in ReservationDialogClickListener. Changing a code here changes which
        // activity method that option triggers.
        view.findViewById(R.id.option_reserve_now).setOnClickListener(new ReservationDialogClickListener(activity, dialog, 0));
        view.findViewById(R.id.option_reserve_later).setOnClickListener(new ReservationDialogClickListener(activity, dialog, 1));
        view.findViewById(R.id.option_cancel_reserve).setOnClickListener(new ReservationDialogClickListener(activity, dialog, 2));
        view.findViewById(R.id.option_show_reservations).setOnClickListener(new ReservationDialogClickListener(activity, dialog, 3));
        // Hidden options use GONE rather than INVISIBLE, so they take no space and the visible
        // options close up in the layout.
        view.findViewById(R.id.option_reserve_now).setVisibility(reserveNowVisible ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.option_reserve_later).setVisibility(reserveLaterVisible ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.option_cancel_reserve).setVisibility(cancelReservationVisible ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.option_show_reservations).setVisibility(showReservationsVisible ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
