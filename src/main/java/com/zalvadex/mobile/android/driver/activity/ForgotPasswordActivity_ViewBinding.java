/*
 * Wires ForgotPasswordActivity's bound views and its confirm click. Each required lookup throws
 * with the quoted field description when the id is missing from the layout. Clicks on the confirm
 * button are routed to onConfirmClicked.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.google.android.material.button.MaterialButton;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Keeps a reference to the confirm button view that carries the click listener.
   */
  public final View confirmView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.forgot_password_email, "field 'etEmail'", Material3InputEditText.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view = Utils.findRequiredView(source, R.id.forgot_password_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.forgot_password_confirm, "field 'btnConfirm'", MaterialButton.class);
    confirmView = view;
    // The debouncing listener drops further clicks that come in quick succession, so one tap
    // starts one validation.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  /**
   * Leaves the bound fields and the click listener in place.
   */
  @Override
  public void unbind() {
  }
}
