/*
 * Assigns the four ButterKnife-annotated view fields of BillingTransactionDetailsView by looking
 * up their ids in the source view. The findRequired calls throw when an id is absent, and the cast
 * calls throw when a view has the wrong type. Both use the quoted field description in the error
 * message.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class BillingTransactionDetailsView_ViewBinding implements Unbinder {

    public BillingTransactionDetailsView_ViewBinding(BillingTransactionDetailsView target, View source) {
        target.amount = Utils.findRequiredViewAsType(source, R.id.view_transaction_details_amount, "field 'amount'", TextView.class);
        target.date = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_date, "field 'date'"), R.id.view_transaction_details_date, "field 'date'", TextView.class);
        target.detailLines = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_lines, "field 'detailLines'"), R.id.view_transaction_details_lines, "field 'detailLines'", RecyclerView.class);
        // closeBtn is declared as a plain View, so no cast is applied.
        target.closeBtn = Utils.findRequiredView(source, R.id.view_transaction_details_close, "field 'closeBtn'");
    }

  /**
   * Clears nothing, so the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
