/*
 * Lists a user's cards with the localized status, a status icon tinted with one colour per status
 * group, and the visible card number. Each bind installs a new DispatchClickListener built from
 * the adapter and the bound card, so a click carries the card currently shown in that cell rather
 * than one from an earlier bind. The cards list must be set before the RecyclerView queries the
 * count, because getItemCount reads its size directly.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.DispatchClickListener;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import app.zalvadex.ui.CardsLoadCallback;

import java.util.ArrayList;

public class CardItemCellAdapter extends RecyclerView.Adapter<CardItemCellAdapter.ViewHolder> {

    public CardsLoadCallback cardActionHandler;

    public ArrayList<CardDto> cards;

    public CardItemCellAdapter() {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    @Override
    public CardItemCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_cell,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardItemCellAdapter.ViewHolder viewHolder, int position) {
        final CardDto item = cards.get(position);
        // Replaced on every bind because holders are recycled; the listener gets this adapter and
        // the card now shown.
        viewHolder.itemView.setOnClickListener(new DispatchClickListener(7, this, item));
        CardStatus cardStatus = item.getCardStatus();
        final TextView visibleNumberText = (TextView) viewHolder.itemView.findViewById(R.id.card_item_cell_visible_number);
        final TextView statusText = (TextView) viewHolder.itemView.findViewById(R.id.card_item_cell_status);
        // Looked up before the null check, so the localized-name lookup receives the status even
        // when it is null.
        String statusLocalizedName = EnumUtil.getLocalizedName(viewHolder.itemView.getContext(), cardStatus);
        ImageView stateImage = (ImageView) viewHolder.itemView.findViewById(R.id.card_status_iv);
        // With a null status any filter left on the icon by a previously bound card is cleared.
        if (item.getCardStatus() != null) {
            // The statuses fall into five colour groups. NOT_ASSIGNED, ACTIVE and BLACKLISTED each
            // get their own colour. INACTIVE through SUSPENDED share the suspended colour, and
            // PENDING, ORDERED and SENT share the ordered colour.
            switch (item.getCardStatus()) {
                case NOT_ASSIGNED:
                    stateImage.setColorFilter(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.card_not_assigned));
                    break;
                case ACTIVE:
                    stateImage.setColorFilter(ContextCompat.getColor(viewHolder.itemView.getContext(),R.color.card_active));
                    break;
                case BLACKLISTED:
                    stateImage.setColorFilter(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.card_blacklisted));
                    break;
                case INACTIVE:
                case CANCELLED:
                case BLOCKED:
                case EXPIRED:
                case LOST:
                case STOLEN:
                case NOT_IN_USE_IN_DEFAULT:
                case DELETED:
                case DESTROYED:
                case SUSPENDED:
                    stateImage.setColorFilter(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.card_suspended));
                    break;
                case PENDING:
                case ORDERED:
                case SENT:
                    stateImage.setColorFilter(ContextCompat.getColor(viewHolder.itemView.getContext(),R.color.card_ordered));
                    break;
            }
        } else {
            stateImage.clearColorFilter();
        }
        statusText.setText(statusLocalizedName);
        visibleNumberText.setText(item.getVisibleNumber());
        // ORDERED and SENT cards hide their number, while every other status, null included, shows
        // it. Visibility is set in both directions, so a recycled cell is reset.
        visibleNumberText.setVisibility(cardStatus == CardStatus.ORDERED || cardStatus == CardStatus.SENT ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
