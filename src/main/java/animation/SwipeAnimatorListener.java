/*
 * Drives a SocketSwipeView from a nineoldandroids ValueAnimator, with kind choosing what each
 * Float frame updates. Kind 0 moves the inner swipeView along X. Any other kind stores the value
 * in the view's progress field and then reports it through onSwipeProgress.
 */
package animation;

import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView;
import com.nineoldandroids.animation.ValueAnimator;

/** @noinspection ALL*/
public final class SwipeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixed at construction, so one listener always updates the same target. Attach a separate
     * listener for each kind.
     */
    public final int kind;
    public final SocketSwipeView view;

    public SwipeAnimatorListener(SocketSwipeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0 -> {
                view.getClass();
                float translationX = (Float) valueAnimator.getAnimatedValue();
                // Kind 0 uses the animated value as the swipe view's X translation.
                view.swipeView.setTranslationX(translationX);
            }
            default -> {
                view.getClass();
                float progress = (Float) valueAnimator.getAnimatedValue();
                // progress is assigned before onSwipeProgress runs, so the callback and anything
                // it calls already see the new value.
                view.progress = progress;
                view.onSwipeProgress(progress);
            }
        }
    }
}
