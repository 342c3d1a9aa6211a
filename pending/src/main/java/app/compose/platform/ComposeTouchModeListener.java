/*
 * Mirrors the view tree's touch mode into the Compose view's x0 input mode manager by writing a
 * new InputMode into its b holder each time touch mode changes.
 */
package app.compose.platform;

import android.view.ViewTreeObserver;

import androidx.compose.ui.input.InputMode;
import androidx.compose.ui.input.InputModeManagerImpl;
import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {

    public final AndroidComposeView view;

    public ComposeTouchModeListener(AndroidComposeView androidComposeView) {
        view = androidComposeView;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        InputModeManagerImpl inputModeManager = view.x0;
        // True maps to InputMode 1 and false to InputMode 2; no other value is produced here.
        inputModeManager.b.setValue(new InputMode(isInTouchMode ? 1 : 2));
    }
}
