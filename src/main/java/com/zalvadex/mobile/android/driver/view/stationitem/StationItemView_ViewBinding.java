/*
 * Assigns each bound field of a StationItemView by finding the child view with the matching id
 * under the given root and casting it to the field's type. ButterKnife.bind in the view's
 * constructor finds this class by its name and runs this constructor once, after the layout is
 * inflated, so the fields are set before the rest of the constructor uses them.
 */
package com.zalvadex.mobile.android.driver.view.stationitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.widget.ReservationRibbon;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * unbind is empty, so the fields keep their views after unbinding.
 */
public class StationItemView_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a view of the wrong type throws, naming the quoted
     * field in the message, so ids and field types here must match the station_item layout.
     */
    public StationItemView_ViewBinding(final StationItemView stationItemView, final View view) {
        // Same lookup and cast as the lines below, done in a single call.
        stationItemView.captionTextView = Utils.findRequiredViewAsType(view, R.id.station_item_station_caption, "field 'captionTextView'", TextView.class);
        stationItemView.addressTextView = Utils.castView(Utils.findRequiredView(view, R.id.station_item_station_address, "field 'addressTextView'"), R.id.station_item_station_address, "field 'addressTextView'", TextView.class);
        stationItemView.ratingBarCharger = Utils.castView(Utils.findRequiredView(view, R.id.ratingBarCharger, "field 'ratingBarCharger'"), R.id.ratingBarCharger, "field 'ratingBarCharger'", MaterialRatingBar.class);
        stationItemView.distanceContainer = Utils.castView(Utils.findRequiredView(view, R.id.station_item_station_distance_container, "field 'distanceContainer'"), R.id.station_item_station_distance_container, "field 'distanceContainer'", LinearLayout.class);
        stationItemView.distanceTextView = Utils.castView(Utils.findRequiredView(view, R.id.station_item_station_distance, "field 'distanceTextView'"), R.id.station_item_station_distance, "field 'distanceTextView'", TextView.class);
        stationItemView.distanceUnitTextView = Utils.castView(Utils.findRequiredView(view, R.id.station_item_station_distance_unit, "field 'distanceUnitTextView'"), R.id.station_item_station_distance_unit, "field 'distanceUnitTextView'", TextView.class);
        stationItemView.stationIcon = Utils.castView(Utils.findRequiredView(view, R.id.station_item_icon, "field 'stationIcon'"), R.id.station_item_icon, "field 'stationIcon'", ImageView.class);
        stationItemView.listView = Utils.castView(Utils.findRequiredView(view, R.id.station_item_station_socket_list, "field 'listView'"), R.id.station_item_station_socket_list, "field 'listView'", RecyclerView.class);
        stationItemView.listViewContainer = Utils.castView(Utils.findRequiredView(view, R.id.station_item_station_container, "field 'listViewContainer'"), R.id.station_item_station_container, "field 'listViewContainer'", LinearLayout.class);
        stationItemView.stationDescription = Utils.castView(Utils.findRequiredView(view, R.id.station_item_description, "field 'stationDescription'"), R.id.station_item_description, "field 'stationDescription'", TextView.class);
        stationItemView.reservationRibbon = Utils.castView(Utils.findRequiredView(view, R.id.reservations_ribbon, "field 'reservationRibbon'"), R.id.reservations_ribbon, "field 'reservationRibbon'", ReservationRibbon.class);
        stationItemView.comingSoon = Utils.castView(Utils.findRequiredView(view, R.id.coming_soon_tv, "field 'comingSoon'"), R.id.coming_soon_tv, "field 'comingSoon'", TextView.class);
    }

    /**
     * Nothing is released and no field is cleared.
     */
    @Override
    public void unbind() {
    }
}
