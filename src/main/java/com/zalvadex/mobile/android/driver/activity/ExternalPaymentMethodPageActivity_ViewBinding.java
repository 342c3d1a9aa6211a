/*
 * Binds ExternalPaymentMethodPageActivity's ClearingHouseLoaderView field from the root view,
 * throwing if the id is missing or the view has another type.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;

public class ExternalPaymentMethodPageActivity_ViewBinding implements Unbinder {
    public ExternalPaymentMethodPageActivity_ViewBinding(ExternalPaymentMethodPageActivity activity, View source) {
        activity.clearingHouseLoaderView = Utils.findRequiredViewAsType(source, R.id.clearing_house_loader_view, "field 'clearingHouseLoaderView'", ClearingHouseLoaderView.class);
    }

  /**
   * Does nothing and leaves the field set; the activity's onDestroy clears it instead.
   */
  @Override
  public void unbind() {
  }
}
