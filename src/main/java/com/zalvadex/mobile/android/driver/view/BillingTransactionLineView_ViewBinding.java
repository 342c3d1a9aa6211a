/*
 * Assigns BillingTransactionLineView's three annotated fields from the row's source view. The
 * required lookups throw when an id is missing or a view has the wrong type, using the quoted
 * field description. unbind is empty, so the references remain.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class BillingTransactionLineView_ViewBinding implements Unbinder {

    public BillingTransactionLineView_ViewBinding(BillingTransactionLineView target, View source) {
        target.name = Utils.findRequiredViewAsType(source, R.id.view_transaction_details_line_name, "field 'name'", TextView.class);
        target.detailsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.view_transaction_details_line_details, "field 'detailsRecycler'"), R.id.view_transaction_details_line_details, "field 'detailsRecycler'", RecyclerView.class);
        // The divider is kept as a plain View because only its visibility is changed.
        target.divider = Utils.findRequiredView(source, R.id.view_transaction_divider, "field 'divider'");
    }

  @Override
  public void unbind() {
  }
}
