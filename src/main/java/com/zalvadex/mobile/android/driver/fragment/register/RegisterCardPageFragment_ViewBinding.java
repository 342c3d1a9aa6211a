/*
 * Looks up three views by id under source and stores them, cast to their declared types, in fields
 * of a RegisterCardPageFragment, so source must already hold the inflated layout.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;

public class RegisterCardPageFragment_ViewBinding implements Unbinder {
  public RegisterCardPageFragment_ViewBinding(RegisterCardPageFragment target, View source) {
    // findRequiredViewAsType is the one-call form of the castView(findRequiredView(...)) pairs
    // below; both throw IllegalStateException naming the quoted field.
    target.etCardNumber = (Material3InputEditText) Utils.findRequiredViewAsType(source, R.id.reg_card_number, "field 'etCardNumber'", Material3InputEditText.class);
    target.etConfirmCardNumber = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.reg_card_number_confirm, "field 'etConfirmCardNumber'"), R.id.reg_card_number_confirm, "field 'etConfirmCardNumber'", Material3InputEditText.class);
    target.skipBtn = (Button) Utils.castView(Utils.findRequiredView(source, R.id.reg_card_btn_skip, "field 'skipBtn'"), R.id.reg_card_btn_skip, "field 'skipBtn'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
