/*
 * Turns a list of billing transaction line items into BillingTransactionLineView holders. Each
 * holder is inflated from view_transaction_details_line and bound by ButterKnife against that root
 * view. On bind, each row gets its item and a divider below it unless it is the last row.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.BillingTransactionLineView;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;

import java.util.List;

public class BillingTransactionDetailsLineAdapter extends RecyclerView.Adapter<BillingTransactionLineView> {

    public List<BillingTransactionsLineItemDto> lineItems;

    @Override
    public BillingTransactionLineView onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_transaction_details_line,parent,false);
        BillingTransactionLineView lineView = new BillingTransactionLineView(rootView);
        // Binds the holder's annotated fields to the inflated layout before the holder is
        // returned, so bind can use them.
        ButterKnife.bind(lineView, rootView);
        return lineView;
    }

    @Override
    public void onBindViewHolder(BillingTransactionLineView lineView, int position) {
        lineView.bind(lineItems.get(position));
        // With three items, the divider shows under positions 0 and 1 only; a single item never
        // gets one.
        lineView.setDividerVisible(lineItems.size() > 1 && position != lineItems.size() - 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before lineItems is set.
        return lineItems == null ? 0 : lineItems.size();
    }

}
