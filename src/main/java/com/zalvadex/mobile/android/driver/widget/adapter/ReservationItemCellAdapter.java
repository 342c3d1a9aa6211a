/*
 * Feeds station reservations into ReservationItem holders. Each holder is built with the current
 * reservationListener and filled through bindReservation for its position.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.ReservationItem;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;

import app.reservation.ReservationConfirmListener;

import java.util.ArrayList;

public class ReservationItemCellAdapter extends RecyclerView.Adapter<ReservationItem> {

    public ArrayList<StationReservationDto> reservations;
    /**
     * Passed into each holder when it is created, so it must be set before the first layout for
     * the rows to receive it.
     */
    public ReservationConfirmListener reservationListener;

    @NonNull
    @Override
    public ReservationItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ReservationItem(viewGroup.getContext(), viewGroup, reservationListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ReservationItem reservationItem, int position) {
        reservationItem.bindReservation(reservations.get(position));
    }

    @Override
    public int getItemCount() {
        // reservations must be non-null before the RecyclerView asks for the count.
        return reservations.size();
    }
}
