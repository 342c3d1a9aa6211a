package app.ui.compat;

import android.view.KeyEvent;
import android.view.View;

/** @noinspection ALL*/
public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {

    // Always fails with a NullPointerException.
    @Override
    public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        // Registering this listener makes every unhandled key dispatch throw.
        throw null;
    }
}
