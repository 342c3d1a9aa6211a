/*
 * Swipe-to-act slider for a charging socket. A down on the slider, seen by SwipeTouchListener,
 * records the start x and sets swiping. onInterceptTouchEvent then hands every later event to
 * onTouchEvent, which moves swipeView within maxSwipeDistance and reports progress from 0 to 1. On
 * release after the full distance in the set direction it calls callback.onSwipeComplete;
 * otherwise it animates the slider back. setAction picks the direction, layout, colours and text
 * from the action state and RTL, and casts this to MaterialSwipeView, so only that subclass may
 * call it.
 */
package com.zalvadex.mobile.android.driver.view.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.nineoldandroids.animation.ValueAnimator;

import animation.SwipeAnimatorListener;


public abstract class SocketSwipeView extends FrameLayout
{
    /**
     * Read by setAction when state is false and the charger is not busy, so it must be set before
     * such a call.
     */
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * May be null, in which case a completed swipe does nothing.
     */
    public Callback callback;

    public boolean disabled;
    public boolean chargerBusy;
    /**
     * Set only by SwipeTouchListener on a down and cleared on up or cancel; onTouchEvent ignores
     * moves while it is false.
     */
    public boolean swiping;

    /**
     * touchStartX is in this view's coordinates. maxSwipeDistance is a signed edge difference, so
     * the clamp and the completion test compare absolute values. progress holds the last clamped
     * value for animateBack.
     */
    public float touchStartX, maxSwipeDistance, progress;

    public View backgroundView;
    public View swipeView;

    public boolean actionState;
    public Direction direction;

    public static final int NONE;

    static
    {
        NONE = 0;
    }

    public interface Callback
    {
        void onSwipeComplete();
    }

    /**
     * Called from setEnabled and again from setAction, because setAction replaces the child views.
     */
    public abstract void onEnabledChanged(boolean enabled);
    public abstract void onSwipeProgress(float progress);
    public abstract void setNoMessageMode(boolean noMessage);

    /**
     * Two separate animators run side by side, taking the translation and the progress from their
     * current values to 0. Each feeds a SwipeAnimatorListener built with this view and a mode (0
     * for translation, 1 for progress).
     */
    public final void animateBack()
    {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(swipeView.getTranslationX(), 0.0F);

        ValueAnimator progressAnimator = new ValueAnimator();
        progressAnimator.setFloatValues(progress, 0.0F);

        SwipeAnimatorListener translationListener = new SwipeAnimatorListener(this, 0);
        valueAnimator.addUpdateListener(translationListener);

        SwipeAnimatorListener progressListener = new SwipeAnimatorListener(this, 1);
        progressAnimator.addUpdateListener(progressListener);

        valueAnimator.start();
        progressAnimator.start();
    }

    public final void updateSwipeDistance()
    {
        // A right edge at or below 0 means the view has no usable bounds yet; onLayout calls this
        // again once it does.
        if (getRight() <= 0)
        {
            return;
        }

        // The distance runs from the slider's edge to the opposite edge of the background, the end
        // it travels toward.
        if (direction == Direction.RIGHT)
        {
            maxSwipeDistance = backgroundView.getLeft() - swipeView.getRight();
        } else
        {
            maxSwipeDistance = backgroundView.getRight() - swipeView.getLeft();
        }
    }

    public enum Direction
    {
        LEFT,
        RIGHT
    }

    /**
     * Recomputes the distance after every layout, because child edges move when the size changes.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        updateSwipeDistance();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // ACTION_DOWN passes through to the children so the slider's touch listener can record
        // the start. Every later action is taken by this view.
        return event.getAction() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        float eventX = event.getX();
        // Both x values are in this view's coordinates, since SwipeTouchListener converts the
        // start to them.
        float touchDelta = eventX - touchStartX;

        switch (event.getAction())
        {
            // Nothing moves until a down on the slider has set swiping.
            case MotionEvent.ACTION_MOVE:
                if (!swiping)
                {
                    break;
                }

                // Translation is limited to the swipe distance and to the swipe direction
                float translation = touchDelta;
                // The magnitude is limited to the distance: with a distance of 200, a drag of 250
                // is held at 200.
                if (Math.abs(touchDelta) > Math.abs(maxSwipeDistance))
                {
                    translation = maxSwipeDistance;
                }

                // A drag against the swipe direction leaves the slider at 0, for example a drag of
                // -50 when the direction is RIGHT.
                if ((direction == Direction.RIGHT && translation < 0.0F) || (direction == Direction.LEFT && translation > 0.0F)) {
                    translation = 0.0F;
                }

                swipeView.setTranslationX(translation);
                // Progress is the drag over the distance, clamped to 0 to 1: a drag of 100 over
                // 200 gives 0.5, and 300 gives 1.
                float swipeProgress = touchDelta / maxSwipeDistance;

                if (swipeProgress < 0) {
                    swipeProgress = 0.0F;
                } else if (swipeProgress > 1.0F) {
                    swipeProgress = 1.0F;
                }

                progress = swipeProgress;
                onSwipeProgress(swipeProgress);
                break;
            // Completion needs the full distance in the swipe direction, and a shorter, cancelled
            // or disabled drag snaps back.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (swiping)
                {
                    boolean towardDirection = direction == Direction.RIGHT ? touchDelta > 0.0F : touchDelta < 0.0F;
                    // With a distance of 200 to the right, releasing at 199 animates back and
                    // releasing at 200 completes. On completion the slider is left where it is,
                    // not animated back.
                    if (!disabled && event.getAction() == MotionEvent.ACTION_UP && towardDirection && Math.abs(touchDelta) >= Math.abs(maxSwipeDistance)) {
                        if (callback != null) {
                            callback.onSwipeComplete();
                        }
                    } else {
                        animateBack();
                    }

                    // Cleared so no further move is applied until the next down on the slider.
                    swiping = false;

                    break;
                }
        }

        // Every event is consumed, whether or not a swipe is active.
        return true;
    }

    public SocketSwipeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In a left-to-right layout true gives RIGHT and false gives LEFT; in a right-to-left layout
     * the mapping is reversed.
     */
    public void setAction(boolean state)
    {
        actionState = state;

        if (ActivityUtil.isRtl(getContext()))
        {
            direction = state ? Direction.LEFT : Direction.RIGHT;
        } else
        {
            direction = !state ? Direction.LEFT : Direction.RIGHT;
        }

        MaterialSwipeView materialSwipeView = (MaterialSwipeView) this;
        // Clears the previous layout so repeated calls do not stack children.
        materialSwipeView.removeAllViews();
        // isStartMode is true exactly when the direction is LEFT, so the left layout is used for
        // leftward swipes.
        boolean isStartMode;
        if (ActivityUtil.isRtl(materialSwipeView.getContext()))
        {
            isStartMode = state;
        } else
        {
            isStartMode = !state;
        }
        final int layoutResId;
        if (isStartMode)
        {
            layoutResId = R.layout.swipe_layout_left;

        } else
        {
            layoutResId = R.layout.swipe_layout_right;
        }

        SocketSwipeView.inflate(materialSwipeView.getContext(), layoutResId, materialSwipeView);
        // initViews runs after inflation so it works on the freshly inflated children.
        materialSwipeView.initViews();

        // Only state false recolours the text, card and slider; state true keeps the freshly
        // inflated layout's colours.
        if (!state)
        {
            int backgroundColor = ContextCompat.getColor(materialSwipeView.getContext(), R.color.swiper_primary);
            int sliderColor = ContextCompat.getColor(materialSwipeView.getContext(), R.color.swiper_secondary);

            materialSwipeView.getSlideText().setTextColor(backgroundColor);
            materialSwipeView.getCardParent().setCardBackgroundColor(sliderColor);
            materialSwipeView.getSliderObject().setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            materialSwipeView.getSliderObject().setColorFilter(sliderColor);
        }

        // Text priority: busy charger first, then the start text for state true. Otherwise a
        // server flag picks between the stop-from-charger and swipe-to-stop texts. currentText
        // always matches what is shown, and chargerBusy must be set before this call to take
        // effect.
        if (materialSwipeView.chargerBusy)
        {
            materialSwipeView.currentText = materialSwipeView.getContext().getString(R.string.swiper_charger_in_use);
            materialSwipeView.getSlideText().setText(R.string.swiper_charger_in_use);
        }
        else if (state)
        {
            materialSwipeView.currentText = String.valueOf(materialSwipeView.swipeToStartText);
            materialSwipeView.getSlideText().setText(String.valueOf(materialSwipeView.swipeToStartText));
        } else
        {
            ConfigurationManager configurationManager = materialSwipeView.applicationServiceLocator.configurationManager;
            configurationManager.getClass();
            // The flag is read as false when the configuration leaves it unset.
            boolean serverDriverStop = configurationManager.getBoolean(ConfigurationParamType.STATION_SERVER, "doNotAllowDriverStopTransaction", false);
            if (serverDriverStop)
            {
                materialSwipeView.currentText = materialSwipeView.getContext().getString(R.string.charger_stop_from_charger);
                materialSwipeView.getSlideText().setText(R.string.charger_stop_from_charger);
            } else {
                materialSwipeView.currentText = materialSwipeView.getContext().getString(R.string.charger_swipe_to_stop);
                materialSwipeView.getSlideText().setText(R.string.charger_swipe_to_stop);
            }
        }

        // Reapplies the enabled look to the new children.
        materialSwipeView.onEnabledChanged(!materialSwipeView.disabled);

        // Returns early if the view is not laid out yet; onLayout fills the distance in later.
        updateSwipeDistance();
    }

    public void setCallback(Callback value)
    {
        callback = value;
    }

    public void setChargerBusy(boolean value)
    {
        chargerBusy = value;
    }

    /**
     * Keeps disabled as the inverse of enabled; the touch listener and onTouchEvent both read it.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        disabled = !enabled;
        onEnabledChanged(enabled);
    }

    /**
     * Starts a swipe: when disabled it returns false and no swipe begins. A down records the start
     * and is consumed, while every other action returns false.
     */
    public static final class SwipeTouchListener implements View.OnTouchListener
    {
        public final MaterialSwipeView swipeView;

        public SwipeTouchListener(MaterialSwipeView swipeView)
        {
            this.swipeView = swipeView;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event)
        {
            if (this.swipeView.disabled)
            {
                return false;
            } else
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Adds swipeView's left offset so the start x can be compared with the x that
                    // onTouchEvent reads in this view's coordinates.
                    this.swipeView.touchStartX = event.getX() + this.swipeView.swipeView.getLeft();
                    this.swipeView.swiping = true;
                    return true;
                }
                return false;
            }
        }


    }
}
