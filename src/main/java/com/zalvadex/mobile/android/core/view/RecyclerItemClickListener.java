/*
 * Turns single taps on RecyclerView children into item-position callbacks by inspecting touches
 * before the list handles them. The gesture detector reports a tap only when a finger lifts after
 * a single tap. That event is then consumed and passed to the listener, unless a child has asked
 * not to be intercepted.
 */
package com.zalvadex.mobile.android.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;

@Deprecated
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public final OnItemClickListener listener;
    public final GestureDetector gestureDetector;
    public boolean disallowIntercept;

    public RecyclerItemClickListener(ApiAwareActionBarActivity context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && gestureDetector.onTouchEvent(e)) {
            // While a child has disallowed interception, the tap is not reported and the event
            // goes on to the child.
            if (!disallowIntercept) {
                RecyclerView.ViewHolder holder = view.getChildViewHolder(childView);
                // A child without a holder is reported as RecyclerView.NO_POSITION.
                listener.onItemClick(holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView view, MotionEvent e) {
        // Unused
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
