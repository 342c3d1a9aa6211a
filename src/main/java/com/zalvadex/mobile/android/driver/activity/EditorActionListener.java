/*
 * Handles the keyboard action on the invited-member form's retype-password field, where the Next
 * action hides the soft keyboard.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvadex.mobile.android.core.utils.KeyboardUtils;

class EditorActionListener implements TextView.OnEditorActionListener {

    public EditorActionListener(RegisterInvitedMemberPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_NEXT){
            KeyboardUtils.hideKeyboard(activity, activity.retypePasswordText);
            // Returning true marks the action as consumed, so the default Next focus move does not
            // happen. Any other action returns false and keeps its default handling.
            return true;
        }

        return false;
    }

    public final RegisterInvitedMemberPageActivity activity;
}
