/*
 * Turns GestureDetector callbacks into tap records and scroll input for the owning TouchListener.
 * onDown hit-tests the touched view, stamps the time and arms a LongPressTask.
 * onSingleTapConfirmed runs that task to choose a LONG or SHORT tap and routes a TouchInfo, while
 * onDoubleTap routes a DOUBLE tap using the view and time saved by the last onDown. Scroll and
 * fling callbacks feed the listener's ScrollBuffer when scroll events are enabled. Each callback
 * checks the listener's muted and finished flags first, ends with reset() and returns true.
 */
package com.lanviza.modules.capture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanviza.events.TouchEvent;
import com.lanviza.util.views.HitTester;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    final TouchListener listener;

    private final int longPressTimeout;
    private long downTime;
    private TouchListener.CancellableRunnable pendingTap;
    private boolean longPress;
    private View downView;

    public static boolean isLongPress(GestureHandler handler) {
        return handler.longPress;
    }

    public static boolean setLongPress(GestureHandler handler, boolean longPress) {
        handler.longPress = longPress;
        return longPress;
    }

    public static int getLongPressTimeout(GestureHandler handler) {
        return handler.longPressTimeout;
    }

    /**
     * Order matters here: downTime is taken before the LongPressTask is created, because the task
     * measures elapsed time from that same value.
     */
    private void recordDown(MotionEvent event) {

        downView = TouchListener.hitTest(listener, event);
        downTime = System.currentTimeMillis();
        pendingTap = new LongPressTask(this , downTime);

    }

    /**
     * Cancels and drops the armed task and clears the long-press flag and hit view; downTime is
     * left as it is.
     */
    private void reset() {

        if (pendingTap != null) {
            pendingTap.cancel();
            pendingTap = null;
        }

        longPress = false;
        downView = null;
    }

    public GestureHandler(TouchListener listener) {
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        longPress = false;
        this.listener = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (TouchListener.getMuted(listener) || TouchListener.getFinished(listener)) {
            reset();
            return true;
        }

        TouchListener.routeTouch(listener, e , new TouchListener.TouchInfo(TouchEvent.TapType.DOUBLE , downView , downTime , e.getRawX() , e.getRawY()));

        reset();
        return true;
    }

    /**
     * Runs on the events of the second tap, so it clears the state that onDoubleTap has already
     * consumed.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        reset();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (TouchListener.getMuted(listener) || TouchListener.getFinished(listener)) {
            reset();
            return true;
        }
        // Reset comes before recordDown, so a task left by an earlier gesture is cancelled before
        // a new one is armed.
        reset();
        recordDown(e);
        if (TouchListener.getStateProvider(listener).isScrollEventsEnabled()) {
            int x = (int) e.getRawX();
            int y = (int) e.getRawY();
            // The scroll target is searched from the hit view at the raw screen position,
            // truncated to whole pixels.
            TouchListener.getScrollBuffer(listener).onDown(HitTester.findScrollableViewAt(downView, x, y), e, downTime);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (TouchListener.getMuted(listener) || TouchListener.getFinished(listener)) {
            reset();
            return true;
        }
        if (TouchListener.getStateProvider(listener).isScrollEventsEnabled()) {
            TouchListener.getScrollBuffer(listener).onFling(e1, velocityX, velocityY);
        }

        reset();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (TouchListener.getMuted(listener) || TouchListener.getFinished(listener)) {
            reset();
            return true;
        }
        if (TouchListener.getStateProvider(listener).isScrollEventsEnabled()) {
            TouchListener.getScrollBuffer(listener).onScroll(e1, distanceX, distanceY);
        }

        // Resetting here drops the pending task and clears downView, so later callbacks of this
        // gesture see no hit view.
        reset();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (TouchListener.getMuted(listener) || TouchListener.getFinished(listener)) {
            reset();
            return true;
        }

        if (pendingTap != null) {
            // The task sets longPress when at least the system long-press timeout has passed since
            // onDown.
            pendingTap.run();
        }

        TouchListener.TouchInfo info = new TouchListener.TouchInfo(longPress ? TouchEvent.TapType.LONG : TouchEvent.TapType.SHORT, downView, downTime, e.getRawX(), e.getRawY());

        TouchListener.routeTouch(listener, e, info);

        reset();
        return true;
    }
}
