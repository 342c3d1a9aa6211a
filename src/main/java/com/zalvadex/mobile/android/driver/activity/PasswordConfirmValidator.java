/*
 * A MaterialEditText validator on the retype-password field that reads the password field's text
 * each time it runs.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.rengwuxian.materialedittext.validation.METValidator;

class PasswordConfirmValidator extends METValidator {
    public PasswordConfirmValidator(RegisterInvitedMemberPageActivity activity, String message) {
        super(message);
        this.activity = activity;
    }

    // valid only when non-empty and equal to the password field
    @Override
    public final boolean isValid(CharSequence et, boolean isEmpty){
        // For example, a password of "abc1" with a retype of "abc1" passes, and "abc" fails. The
        // isEmpty flag rejects a blank field even when both fields are blank.
        return et.toString().equals(activity.passwordText.getText().toString()) && !isEmpty;
    }
    public final RegisterInvitedMemberPageActivity activity;
}
