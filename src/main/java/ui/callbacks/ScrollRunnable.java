/*
 * Scrolls a ScrollView to a fixed vertical offset with x held at 0, for posting as a Runnable;
 * every actionId scrolls the same way.
 */
package ui.callbacks;

import android.widget.ScrollView;

public final class ScrollRunnable implements Runnable {
    public final int actionId;
    public final ScrollView scrollView;
    public final int targetY;

    public ScrollRunnable(ScrollView scrollView, int targetY, int actionId) {
        this.actionId = actionId;
        this.scrollView = scrollView;
        this.targetY = targetY;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                // smoothScrollTo animates the move instead of jumping.
                this.scrollView.smoothScrollTo(0, this.targetY);
                return;
            default:
                this.scrollView.smoothScrollTo(0, this.targetY);
                return;
        }
    }
}
