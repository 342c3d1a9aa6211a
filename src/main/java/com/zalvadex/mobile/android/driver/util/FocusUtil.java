/*
 * Clears text-field focus when the user touches outside the focused field, for activities and for
 * OTPPersonDialog. Both methods first make the content view focusable in touch mode, so it can
 * hold focus after a field gives it up. For an ApiAwareActionBarActivity the work is handed to a
 * FocusClearingTouchListener stored on the activity. For the dialog, an OnTouchListener on the
 * content view compares the touch point with the focused field and with the given parent views.
 */
package com.zalvadex.mobile.android.driver.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;

import touch.FocusClearingTouchListener;

public abstract class FocusUtil {

    /**
     * setup focus clearing when the user touches outside of the focused field
     */
    public static void setupFocusClearing(final FragmentActivity activity, final View... parentViewArray) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        final View rootParent = rootView.findViewById(android.R.id.content);

        rootParent.setFocusable(true);
        rootParent.setFocusableInTouchMode(true);

        // Other activity types get no listener, and an activity with touchListenerLocked set keeps
        // the listener it already has.
        if (activity instanceof ApiAwareActionBarActivity) {
            ApiAwareActionBarActivity actionBarActivity = (ApiAwareActionBarActivity) activity;
            FocusClearingTouchListener touchListener = new FocusClearingTouchListener(activity, parentViewArray);
            if (!actionBarActivity.touchListenerLocked) {
                actionBarActivity.touchListener = touchListener;
            }
        }
    }

    /**
     * hide the keyboard and clear the focus of a focused EditText when the user touches outside of it,
     * unless the touch lands on an enabled EditText among 'parentViewArray'
     */
    public static void setupDialogFocusClearing(final OTPPersonDialog activity, final View... parentViewArray) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        final View rootParent = rootView.findViewById(android.R.id.content);

        rootParent.setFocusable(true);
        rootParent.setFocusableInTouchMode(true);
        rootParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                // Only the finger-up event of a touch triggers any work.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View rootView = rootParent;
                    View focusedView = rootView.findFocus();
                    boolean touchShouldPassThrough = true;
                    if (focusedView instanceof EditText && focusedView.hasFocus()) {
                        Rect outRect = new Rect();
                        // Raw screen coordinates are used so they compare directly with the global
                        // visible rectangles.
                        final int x = (int) event.getRawX();
                        final int y = (int) event.getRawY();
                        focusedView.getGlobalVisibleRect(outRect);
                        // A touch inside the focused field leaves focus and keyboard as they are.
                        if (!outRect.contains(x, y)) {
                            //find the field in the parent views array
                            for (View parentView : parentViewArray) {
                                Rect outParentRect = new Rect();
                                parentView.getGlobalVisibleRect(outParentRect);
                                // The comparisons are strict, so a touch exactly on a view's edge
                                // does not count as inside it.
                                if (x > outParentRect.left && x < outParentRect.right && y > outParentRect.top && y < outParentRect.bottom) {
                                    //we found the view, focus to this field
                                    touchShouldPassThrough = false;
                                    //if its an Edit text - just change the focus do not clear it
                                    if (!(parentView instanceof EditText) || !parentView.isEnabled()) {
                                        KeyboardUtils.hideKeyboard(rootView.getContext(), focusedView);
                                        focusedView.clearFocus();
                                    }
                                    break;
                                }
                                // Set back to true after each miss; if no listed view contains the
                                // touch, the flag stays true and the code below clears focus.
                                touchShouldPassThrough = true;
                            }
                            if (touchShouldPassThrough) {
                                KeyboardUtils.hideKeyboard(rootView.getContext(), focusedView);
                                focusedView.clearFocus();
                            }
                        }
                    }

                }
                // Returning true consumes every touch event on the content view, not only
                // ACTION_UP.
                return true;
            }
        });
    }

}
