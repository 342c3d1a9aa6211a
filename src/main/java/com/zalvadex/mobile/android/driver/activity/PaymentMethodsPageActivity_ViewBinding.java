/*
 * Binds the two views of PaymentMethodsPageActivity by id from the given root view, casting them
 * to RecyclerView and LinearLayout. ButterKnife's required lookups throw when a view is absent.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class PaymentMethodsPageActivity_ViewBinding implements Unbinder {

  public PaymentMethodsPageActivity_ViewBinding(PaymentMethodsPageActivity target, View source) {
    target.listView = (RecyclerView) Utils.findRequiredViewAsType(source,
      R.id.activity_payment_methods_list, "field 'listView'",
      RecyclerView.class);
    // Looks up the view first, then casts it in a separate step that checks the type against the
    // same id.
    target.listEmptyTextContainer = (LinearLayout) Utils.castView(
      Utils.findRequiredView(source,
        R.id.activity_payment_methods_list_empty,
        "field 'listEmptyTextContainer'"),
      R.id.activity_payment_methods_list_empty,
      "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }

}
