/*
 * Forwards every global layout pass of the view tree to the Compose view's J() method;
 * ComposeScrollChangedListener routes scroll changes to the same call.
 */
package app.compose.platform;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AndroidComposeView view;

    public ComposeGlobalLayoutListener(AndroidComposeView androidComposeView) {
        view = androidComposeView;
    }

    @Override
    public final void onGlobalLayout() {
        view.J();
    }
}
