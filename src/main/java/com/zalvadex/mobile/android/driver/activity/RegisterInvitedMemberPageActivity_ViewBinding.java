/*
 * Binds the five text inputs of a RegisterInvitedMemberPageActivity (first name, last name, email,
 * password and retyped password) to views found under the given root view. Each is looked up by
 * resource id and cast to Material3InputEditText, and a missing or wrongly typed view makes
 * ButterKnife throw. The layout must already contain these ids when the constructor runs.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;

public class RegisterInvitedMemberPageActivity_ViewBinding implements Unbinder {
  public RegisterInvitedMemberPageActivity_ViewBinding(RegisterInvitedMemberPageActivity target, View source) {
    // The first name uses the combined lookup-and-cast helper, while the other four make the same
    // two calls separately; the result is the same.
    target.firstNameText = Utils.findRequiredViewAsType(source, R.id.activity_register_invited_member_first_name_text, "field 'firstNameText'", Material3InputEditText.class);
    target.lastNameText = Utils.castView(Utils.findRequiredView(source, R.id.activity_register_invited_member_last_name_text, "field 'lastNameText'"), R.id.activity_register_invited_member_last_name_text, "field 'lastNameText'", Material3InputEditText.class);
    target.emailText = Utils.castView(Utils.findRequiredView(source, R.id.activity_register_invited_member_email_text, "field 'emailText'"), R.id.activity_register_invited_member_email_text, "field 'emailText'", Material3InputEditText.class);
    target.passwordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_register_invited_member_password_text, "field 'passwordText'"), R.id.activity_register_invited_member_password_text, "field 'passwordText'", Material3InputEditText.class);
    target.retypePasswordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_register_invited_member_retype_password_text, "field 'retypePasswordText'"), R.id.activity_register_invited_member_retype_password_text, "field 'retypePasswordText'", Material3InputEditText.class);
  }

  /**
   * Nothing is cleared here, so all five fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
