/*
 * A click handler that passes the charge id it was built with to the holder's cost breakdown
 * callback.
 */
package app.chargehistory.callbacks;

import android.view.View;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter;

/**
 * Asks the page to save the cost breakdown PDF of one charge.
 */
public final class ChargePdfDownloadClick implements View.OnClickListener {
    public final ChargeHistoryRecyclerAdapter.ContentViewHolder holder;
    public final long transactionId;

    public ChargePdfDownloadClick(ChargeHistoryRecyclerAdapter.ContentViewHolder holder, long transactionId) {
        this.holder = holder;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(View view) {
        // The callback is fetched from the holder on each click, not kept, so whichever callback
        // the holder has at click time receives the id.
        holder.getCostBreakdownCallback().onCostBreakdownClick(transactionId);
    }
}
