/*
 * Fills the fragment's recycler and empty text fields from the inflated view by id, failing with
 * an exception naming the field when a required view is absent; unbind leaves both fields set.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class ReservationListFragment_ViewBinding implements Unbinder {

    public ReservationListFragment_ViewBinding(ReservationListFragment reservationListFragment, View view) {
        reservationListFragment.reservationsRecycler = (RecyclerView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fragment_reservations_recycler, "field 'reservationsRecycler'", RecyclerView.class);
        // Unlike the recycler line, this finds the view first and casts it in a separate step,
        // with the same result.
        reservationListFragment.reservationsEmptyText = (TextView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.fragment_reservation_empty, "field 'reservationsEmptyText'"), R.id.fragment_reservation_empty, "field 'reservationsEmptyText'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
