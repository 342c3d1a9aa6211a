/*
 * Shows billing currencies as a single-choice radio list. The click listener is attached once per
 * holder in onCreateViewHolder and carries the holder itself. So the currency seen on a click is
 * whatever onBindViewHolder last stored in holder.currency. Which button is checked depends only
 * on selectedIndex, compared on each bind.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import app.map.DispatchingCallback;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyListCallback;
import com.zalvadex.mobile.android.driver.view.DispatchClickListener;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;

import java.util.List;

public class CurrencySelectionAdapter extends RecyclerView.Adapter<CurrencySelectionAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatRadioButton radioButton;
        /**
         * Rewritten on every bind, so a click on a recycled holder refers to the currency it now
         * shows.
         */
        public BillingSpCurrencyDto currency;
        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public RegisterCurrencyListCallback selectionListener;
    public List<BillingSpCurrencyDto> currencies;
    /**
     * Position of the checked currency. Only the row whose index equals it is checked, so a value
     * outside 0 to size-1 checks none.
     */
    public int selectedIndex;

    public CurrencySelectionAdapter() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_register_currency, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        AppCompatRadioButton radioButton = rootView.findViewById(R.id.item_register_currency_button);
        viewHolder.radioButton = radioButton;
        // Created once per holder, not per bind, and wraps this adapter.
        final DispatchingCallback clickHandler = new DispatchingCallback(this, 20);
        radioButton.setOnClickListener(new DispatchClickListener(8, viewHolder, clickHandler));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        BillingSpCurrencyDto currency = currencies.get(index);
        holder.currency = currency;
        // The currency symbol arrives as HTML and is rendered with Html.fromHtml before
        // formatting. The label is the display country code followed by the symbol in parentheses.
        String displayName = String.format("%s (%s)", currency.getDisplayCountryCode(), Html.fromHtml(currency.getCurrency().getCurrencyAsHtml()));
        holder.radioButton.setText(displayName);
        // Set to true or false on every bind, so a recycled button does not stay checked.
        holder.radioButton.setChecked(index == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}
