/*
 * Runnable that performs one of two top-snackbar steps, chosen by kind. Kind 0 builds and shows
 * the popup: it sets the message, wires the close button, and opens a full-width PopupWindow at
 * the anchor's window position, pushed down by an offset. It then plays a slide-down animation,
 * marks the snackbar as current in its manager and clears pendingShow. Any other kind calls show()
 * again with skipQueueCheck set and counts the attempts in displayState.
 */
package app.ui.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.callbacks.ClickHandler;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.KotlinUtilsKt;
import com.zalvadex.mobile.android.core.view.TopSnackBar;
import com.zalvadex.mobile.android.core.view.TopSnackBarManager;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;

public final class TopSnackBarTask implements Runnable {

    public final TopSnackBar snackBar;
    public final int kind;

    public TopSnackBarTask(TopSnackBar snackBar, int kind) {
        this.kind = kind;
        this.snackBar = snackBar;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                TopSnackBar snackBar = this.snackBar;
                // Splash and login screens get no offset; on every other activity, 80 dp converted
                // to pixels pushes the bar down.
                int offset = (snackBar.activity instanceof SplashActivity || snackBar.activity instanceof LoginPageActivity) ?
                        0 : (int) KotlinUtilsKt.dpToPixels(80, snackBar.activity);
                View contentView = snackBar.snackBarView;
                ((TextView) contentView.findViewById(R.id.msgView)).setText(snackBar.message);
                ImageButton btnClose = contentView.findViewById(R.id.cancel_button);
                btnClose.setOnClickListener(new ClickHandler(snackBar, 1));

                // The popup is full width and wraps its content height.
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Not focusable, so the popup does not take input focus from the activity window
                // underneath.
                popupWindow.setFocusable(false);
                snackBar.popupWindow = popupWindow;

                int[] location = new int[2];
                View anchorView = snackBar.anchorView;
                anchorView.getLocationInWindow(location);
                int x = location[0];
                // Only y gets the offset; x stays the anchor's left edge in its window.
                int y = location[1] + offset;

                PopupWindow popupWindow2 = snackBar.popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.showAtLocation(anchorView, Gravity.TOP, x, y);
                }

                PopupWindow popupWindow3 = snackBar.popupWindow;
                // contentView is reassigned to the popup's own content view, and the slide_down
                // animation starts on that view.
                if (popupWindow3 != null && (contentView = popupWindow3.getContentView()) != null) {
                    contentView.startAnimation(AnimationUtils.loadAnimation(snackBar.context, R.anim.slide_down));
                }

                TopSnackBarManager manager = snackBar.manager;
                // The manager is updated only after the popup is shown and animated, so
                // pendingShow stays true until then.
                manager.currentSnackBar = snackBar;
                manager.pendingShow = false;
                break;
            default:
                // skipQueueCheck stays true across retries and goes back to false only when the
                // attempts run out.
                TopSnackBarTask.this.snackBar.skipQueueCheck = true;
                snackBar = this.snackBar;

                // give up after more than three attempts
                if (++snackBar.displayState > 3) {
                    snackBar.displayState = 0;

                    TopSnackBarTask.this.snackBar.skipQueueCheck = false;
                    snackBar.manager.pendingShow = false;
                    return;
                }

                TopSnackBarTask.this.snackBar.show();
                break;

        }
    }

}
