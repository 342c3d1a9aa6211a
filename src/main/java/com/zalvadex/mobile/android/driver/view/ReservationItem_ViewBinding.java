/*
 * Finds each bound child of a reservation row by resource ID in the source view and assigns it to
 * the matching ReservationItem field, casting the text fields to TextView. A missing ID makes the
 * lookup throw with the field's name. unbind leaves all fields assigned.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class ReservationItem_ViewBinding implements Unbinder {
    public ReservationItem_ViewBinding(final ReservationItem target, final View source) {
        target.reservationStation = Utils.findRequiredViewAsType(source, R.id.item_reservation_station, "field 'reservationStation'", TextView.class);
        target.reservationAddress = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_address, "field 'reservationAddress'"), R.id.item_reservation_address, "field 'reservationAddress'", TextView.class);
        target.reservationDuration = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_duration, "field 'reservationDuration'"), R.id.item_reservation_duration, "field 'reservationDuration'", TextView.class);
        target.reservationFees = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_fees, "field 'reservationFees'"), R.id.item_reservation_fees, "field 'reservationFees'", TextView.class);
        // The delete button is kept as a plain View, so no cast is needed.
        target.reservationDeleteBtn = Utils.findRequiredView(source, R.id.item_reservation_delete_btn, "field 'reservationDeleteBtn'");
    }

    @Override
    public void unbind() {
    }
}
