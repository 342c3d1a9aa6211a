/*
 * Reacts to a view's layout changes by posting work built from a carousel layout manager, skipping
 * callbacks where all four bounds are unchanged.
 */
package app.carousel;

import android.view.View;

import app.ui.dispatch.DeferredTaskRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Fails with NullPointerException if the manager is null.
        layoutManager.getClass();
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        // Posting runs the task in a later UI-thread message, not inside this layout callback.
        view.post(new DeferredTaskRunnable(layoutManager, 2));
    }
}
