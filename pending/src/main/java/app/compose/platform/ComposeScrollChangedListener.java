/*
 * Forwards each scroll change in the view tree to the Compose view's J() method, the same call
 * ComposeGlobalLayoutListener makes on every layout pass.
 */
package app.compose.platform;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final AndroidComposeView view;

    public ComposeScrollChangedListener(AndroidComposeView androidComposeView) {
        view = androidComposeView;
    }

    @Override
    public final void onScrollChanged() {
        view.J();
    }
}
