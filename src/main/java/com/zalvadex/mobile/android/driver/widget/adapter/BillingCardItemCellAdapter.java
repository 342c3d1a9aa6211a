/*
 * Shows saved billing cards in a RecyclerView, with one inflated billing_card_item_cell for each
 * entry of cards. onCreateViewHolder inflates the cell and caches only the label container in the
 * holder. onBindViewHolder looks up the other views on each bind and fills them from the card at
 * that position. Each view whose visibility it toggles gets a value in both branches, so a
 * recycled cell does not keep the previous card's state. The cards list must be assigned before
 * the RecyclerView asks for the item count, because getItemCount reads its size directly.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class BillingCardItemCellAdapter extends RecyclerView.Adapter<BillingCardItemCellAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so a null list fails with a
     * NullPointerException on the first layout pass.
     */
    public ArrayList<BillingCardDto> cards;

    public BillingCardItemCellAdapter() {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created; its background colour tells the default card
         * apart from the others.
         */
        public View labelContainer;
        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    @Override
    public BillingCardItemCellAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.billing_card_item_cell,viewGroup,false);
        final BillingCardItemCellAdapter.ViewHolder viewHolder = new BillingCardItemCellAdapter.ViewHolder(view);
        viewHolder.labelContainer = view.findViewById(R.id.label_container);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BillingCardItemCellAdapter.ViewHolder viewHolder, int position) {
        final BillingCardDto card = cards.get(position);
        final ImageView typeImage = (ImageView) viewHolder.itemView.findViewById(R.id.billing_card_item_type);
        final TextView expiredText = (TextView) viewHolder.itemView.findViewById(R.id.billing_card_item_expired_text);
        final TextView numberText = (TextView) viewHolder.itemView.findViewById(R.id.billing_card_item_number);
        final TextView expirationText = (TextView) viewHolder.itemView.findViewById(R.id.billing_card_item_expiration);
        final TextView nameText = (TextView) viewHolder.itemView.findViewById(R.id.billing_card_item_name);
        final TextView defaultText = (TextView) viewHolder.itemView.findViewById(R.id.billing_card_item_default_text);
        BillingCardType billingCardType = card.getCardType();
        // A card without a type falls back to the VISA logo, so the image never keeps a drawable
        // left by an earlier card.
        if (billingCardType == null) {
            billingCardType = BillingCardType.VISA;
        }
        typeImage.setImageResource(billingCardType.getLogoRes());

        if (ObjUtil.isTrue(card.isDefault())) {
            defaultText.setVisibility(View.VISIBLE);
            viewHolder.labelContainer.setBackgroundResource(R.color.primary);
        }
        else {
            defaultText.setVisibility(View.GONE);
            viewHolder.labelContainer.setBackgroundResource(R.color.background_primary_alpha_20);
        }

        String cardNumber = card.getCardNumber();
        if (cardNumber == null) {
            cardNumber = "";
        }
        // Only the last four characters are shown after three masked groups, so "4111111111111111"
        // displays "****    ****    ****    1111". A null number is turned into "", and any number
        // shorter than four characters shows only the masked groups.
        numberText.setText("****    ****    ****    " + (cardNumber.length() >= 4 ? cardNumber.substring(cardNumber.length()-4) : ""));

        if (card.getNameOnCard() == null) {
            nameText.setVisibility(View.GONE);
        }
        else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(card.getNameOnCard());
        }

        Integer expiryMonth = card.getExpiryMonth();
        Integer expiryYear = card.getExpiryYear();
        // Both parts are needed; if either one is null, the whole expiration line is hidden.
        if (expiryMonth == null || expiryYear == null) {
            expirationText.setVisibility(View.GONE);
        }
        else {
            String monthAsStr = expiryMonth.toString();
            if (monthAsStr == null) {
                monthAsStr = "XX";
            }
            // Calendar.getInstance starts from the current time and only the year is replaced, so
            // the "yy" pattern gives the last two digits of expiryYear. For example, year 2027
            // with month 3 displays "3/27", and the month is not zero-padded.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, expiryYear);
            CharSequence yearAsStr = DateFormat.format("yy", cal.getTime());
            if (yearAsStr == null) {
                yearAsStr = "XX";
            }
            expirationText.setText(monthAsStr + "/" + yearAsStr);
            expirationText.setVisibility(View.VISIBLE);
        }

        // isExpired returns a Boolean, and null is treated like false, which hides the label.
        expiredText.setVisibility(card.isExpired() != null && card.isExpired() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
