/*
 * Displays combined station socket items as horizontal StationSocketGridView rows built in code
 * and filled from the station_socket_item layout. Four pricing and login flags are fixed at
 * construction. On each bind they are pushed into the row before the available-socket count and
 * the item itself. Click handling comes from the inherited itemOnClickListener, which is read once
 * per row when the row is created.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.StationSocketGridView;
import com.zalvadex.mobile.libraries.model.app.station.CombinedStationSocketItem;

import java.util.ArrayList;

public class StationSocketGridAdapter extends ItemCellAdapter<CombinedStationSocketItem, StationSocketGridAdapter.ViewHolder> {

    /**
     * The reference is final but the list is not; it starts empty, so the item count is zero until
     * entries are added.
     */
    public final ArrayList<CombinedStationSocketItem> items;

    public final boolean hide3rdPartyPricesForOtp;

    public final boolean isLoggedIn;

    public final boolean showPricesFor3rdPartyChargers;

    public final boolean showPricesForUpperLevel;

    /**
     * The argument order differs from the field order: the third-party prices flag comes first and
     * the OTP hide flag third, so boolean arguments are easy to swap by mistake.
     */
    public StationSocketGridAdapter(boolean showPricesFor3rdPartyChargers, boolean showPricesForUpperLevel, boolean hide3rdPartyPricesForOtp, boolean isLoggedIn) {
        this.hide3rdPartyPricesForOtp = hide3rdPartyPricesForOtp;
        this.isLoggedIn = isLoggedIn;
        this.showPricesFor3rdPartyChargers = showPricesFor3rdPartyChargers;
        this.showPricesForUpperLevel = showPricesForUpperLevel;
        this.items = new ArrayList<>();
    }

    @Override
    public StationSocketGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final StationSocketGridView docLayout = new StationSocketGridView(viewGroup.getContext());
        docLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Inflates the layout with the new view itself as parent, so the layout's children become
        // the row's own children.
        View.inflate(docLayout.getContext(), R.layout.station_socket_item, docLayout);
        // ButterKnife binding is skipped while isInEditMode reports a layout-editor preview.
        if (!docLayout.isInEditMode()) {
            ButterKnife.bind(docLayout, docLayout);
        }
        docLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        docLayout.setOnClickListener(itemOnClickListener);
        return new StationSocketGridAdapter.ViewHolder(docLayout);
    }

    @Override
    public void onBindViewHolder(final StationSocketGridAdapter.ViewHolder viewHolder, int position) {

        final CombinedStationSocketItem combinedStationSocketItem = items.get(position);
        final StationSocketGridView socketItem = (StationSocketGridView) viewHolder.itemView;
        // The four flags are set before setItem, so they are already in place when setItem runs.
        socketItem.setShowPricesForUpperLevel(showPricesForUpperLevel);
        socketItem.setIsLoggedIn(isLoggedIn);
        socketItem.setShowPricesFor3rdPartyChargers(showPricesFor3rdPartyChargers);
        socketItem.setHide3rdPartyPricesForOtp(hide3rdPartyPricesForOtp);
        // getSocketGroupStats must be non-null for every item, or binding throws a
        // NullPointerException.
        socketItem.setAvailableSocketsCount(combinedStationSocketItem.getSocketGroupStats().getAvailableCount());
        socketItem.setItem(combinedStationSocketItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
