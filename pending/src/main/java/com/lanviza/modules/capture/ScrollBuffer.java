/*
 * Gathers the scroll deltas of one gesture and hands them to a ScrollBatchSink as one batch.
 * onDown flushes any earlier batch and records the target, down time and start time. onScroll
 * appends points, and onFling or the next onDown flushes, with a fling attaching its velocity.
 * Public methods are synchronized, and cancel flushes once and then disables the buffer for good.
 */
package com.lanviza.modules.capture;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanviza.LogTags;
import com.lanviza.events.TouchEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScrollBuffer {

    private final ScrollBatchSink sink;
    private boolean cancelled = false;

    public ScrollBuffer(ScrollBatchSink sink) {
        this.sink = sink;
    }

    public interface ScrollBatchSink {
        void onScrollBatch(View targetView , List<TouchEvent.ScrollPoint> scrollPoints, TouchEvent.FlingVelocity flingVelocity, long startTime);
    }

    private View targetView = null;
    private long startTime = 0;
    private long downTime = 0;
    private List<TouchEvent.ScrollPoint> scrollPoints = new LinkedList<TouchEvent.ScrollPoint>();

    public synchronized void onDown(View targetView , MotionEvent event, long startTime) {
        try {
            flush(null);
            this.targetView = targetView;
            // With no target view the down time stays 0, and flush emits only when it is non-zero,
            // so that gesture produces no batch.
            this.downTime = targetView == null ? 0 : event.getDownTime();
            this.startTime = startTime;
        } catch (Throwable t) {
            Log.w(LogTags.TAG, "onDown" , t);
        }
    }

    public synchronized void onFling(MotionEvent velocity , float velocityX, float velocityY) {
        try {
            // A fling whose first event belongs to another gesture flushes without a velocity.
            if (velocity == null || velocity.getDownTime() != downTime) {
                flush(null);
            } else {
                flush(new TouchEvent.FlingVelocity(velocityX, velocityY));
            }
        } catch (Throwable t) {
            Log.w(LogTags.TAG, "onFling" , t);
        }
    }

    public synchronized void cancel() {
        flush(null);
        cancelled = true;
    }


    /**
     * Emits only when there is a target, a down time and at least one point; the sink receives a
     * copy, so clearing the list afterwards does not affect it. Once cancelled, it does nothing.
     */
    private void flush(TouchEvent.FlingVelocity flingVelocity) {
        if (!cancelled) {
            if (targetView != null && downTime != 0 && scrollPoints.size() > 0) {
                List<TouchEvent.ScrollPoint> pointsCopy = new ArrayList<TouchEvent.ScrollPoint>(scrollPoints);
                if (this.sink != null) {
                    sink.onScrollBatch(targetView, pointsCopy, flingVelocity, startTime);
                }
            }
            targetView = null;
            downTime = 0;
            scrollPoints.clear();
        }
    }

    public synchronized void onScroll(MotionEvent velocity, float distanceX, float distanceY) {
        try {
            if (cancelled) {
                return;
            }
            // An event from a different gesture first flushes the old points; the new point is
            // still appended afterwards.
            if (velocity == null || velocity.getDownTime() != downTime) {
                flush(null);
            }

            scrollPoints.add(new TouchEvent.ScrollPoint(distanceX, distanceY));
        } catch (Throwable t) {
            Log.w(LogTags.TAG, "onScroll" , t);
        }
    }
}
