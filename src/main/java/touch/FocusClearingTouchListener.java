package touch;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalvadex.mobile.android.core.utils.KeyboardUtils;

/**
 * The activity's touch listener that FocusUtil.setupFocusClearing installs: when a finger lifts outside the focused
 * EditText, the keyboard hides and the field loses focus, unless the touch lands on an enabled EditText among the
 * given views (then that field simply takes the focus).
 */
public class FocusClearingTouchListener implements View.OnTouchListener {

    private final Activity activity;
    private final View[] parentViews;

    public FocusClearingTouchListener(Activity activity, View... parentViews) {
        this.activity = activity;
        this.parentViews = parentViews;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        View rootView = activity.findViewById(android.R.id.content);
        View focusedView = rootView == null ? null : rootView.findFocus();
        if (!(focusedView instanceof EditText)) {
            return false;
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Rect outRect = new Rect();
        focusedView.getGlobalVisibleRect(outRect);
        if (outRect.contains(x, y)) {
            return false;
        }
        for (View parentView : parentViews) {
            Rect parentRect = new Rect();
            parentView.getGlobalVisibleRect(parentRect);
            if (x > parentRect.left && x < parentRect.right && y > parentRect.top && y < parentRect.bottom
                    && parentView instanceof EditText && parentView.isEnabled()) {
                return false;
            }
        }
        KeyboardUtils.hideKeyboard(rootView.getContext(), focusedView);
        focusedView.clearFocus();
        return false;
    }
}
