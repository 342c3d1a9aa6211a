/*
 * Records into a shared AtomicBoolean whether the IME is among the insets that the
 * WindowInsetsController can currently control, and updates it on each change callback.
 */
package app.ui.compat;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

/** @noinspection ALL*/
public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {

    public final AtomicBoolean visibleFlag;

    public InsetsVisibilityListener(AtomicBoolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // 8 is the IME insets type
        boolean isImeControllable = (typeMask & 8) != 0;
        // set overwrites the flag, so the latest callback wins, and other threads can read it
        // without a lock.
        visibleFlag.set(isImeControllable);
    }
}
