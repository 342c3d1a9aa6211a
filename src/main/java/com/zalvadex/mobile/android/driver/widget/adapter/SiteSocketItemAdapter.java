/*
 * Shows site socket-type entries in SiteSocketItemView rows that are built in code rather than
 * inflated. Each row gets the inherited itemOnClickListener and full-width layout params when it
 * is created. On bind, it receives the socket at its position.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.SiteSocketItemView;
import com.zalvadex.mobile.core.model.api.site.SiteMapSocketTypeDataDto;

import java.util.ArrayList;

@Deprecated
public class SiteSocketItemAdapter extends ItemCellAdapter<SiteMapSocketTypeDataDto, SiteSocketItemAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public ArrayList<SiteMapSocketTypeDataDto> sockets;

    @Override
    public SiteSocketItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SiteSocketItemView view = new SiteSocketItemView(parent.getContext());
        view.init();
        // The listener is read when the row is created, so it must be assigned before the first
        // layout, and rows already built keep the listener they were given.
        view.setOnClickListener(itemOnClickListener);
        // Makes each row as wide as the list and as tall as its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SiteSocketItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SiteSocketItemAdapter.ViewHolder viewHolder, int position) {
        final SiteMapSocketTypeDataDto socket = sockets.get(position);
        // The cast holds because onCreateViewHolder only builds SiteSocketItemView rows.
        final SiteSocketItemView socketItemView = (SiteSocketItemView) viewHolder.itemView;
        socketItemView.setItem(socket);
    }

    @Override
    public int getItemCount() {
        return sockets.size();
    }
}
