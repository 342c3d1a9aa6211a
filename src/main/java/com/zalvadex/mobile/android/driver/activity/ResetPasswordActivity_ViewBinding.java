/*
 * Connects ResetPasswordActivity to its views: it binds the password field, binds the confirm
 * field and forwards its editor actions to target.onEditorAction, and binds the reset button with
 * a debounced click that calls target.onResetClick. The two views that got listeners are kept in
 * fields, and unbind clears nothing.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * These keep the views whose listeners were set here; unbind doesn't release them.
   */
  public final View passwordConfirmView;
  public final View resetButtonView;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_reset_password_password, "field 'etPassword'", Material3InputEditText.class);
    View view;
    // One lookup serves both the field and the listener, so the error message names both.
    view = Utils.findRequiredView(source, R.id.activity_reset_password_password_confirm, "field 'etPasswordConfirm' and method 'onEditorAction'");
    target.etPasswordConfirm = Utils.castView(view, R.id.activity_reset_password_password_confirm, "field 'etPasswordConfirm'", Material3InputEditText.class);
    passwordConfirmView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the action id is passed on; the returned boolean tells the TextView whether the
        // action was consumed.
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_reset_password_btn_reset, "field 'btnConfirm' and method 'onResetClick'");
    target.btnConfirm = Utils.castView(view, R.id.activity_reset_password_btn_reset, "field 'btnConfirm'", Button.class);
    resetButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps don't
    // start several validations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
