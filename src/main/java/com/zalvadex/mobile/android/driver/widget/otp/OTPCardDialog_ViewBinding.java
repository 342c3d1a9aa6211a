/*
 * Binds the dialog's three views by id from the given root view into its package-private fields.
 * The required lookups throw when an id is missing or its view has the wrong type.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.stripe.android.view.CardInputWidget;

public class OTPCardDialog_ViewBinding implements Unbinder {
  public OTPCardDialog_ViewBinding(OTPCardDialog target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.dialog_one_pay_name, "field 'name'", Material3InputEditText.class);
    target.creditCardWidget = Utils.castView(Utils.findRequiredView(source, R.id.dialog_one_pay_card, "field 'creditCardWidget'"), R.id.dialog_one_pay_card, "field 'creditCardWidget'", CardInputWidget.class);
    target.googlePayButton = Utils.castView(Utils.findRequiredView(source, R.id.google_pay_button, "field 'googlePayButton'"), R.id.google_pay_button, "field 'googlePayButton'", ConstraintLayout.class);
  }

  /**
   * Unbinding does nothing, so the dialog keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
