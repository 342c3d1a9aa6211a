/*
 * A ViewPager that ignores touch paging while swipeEnabled is false, so pages change only through
 * calls from code. Swiping is on by default.
 */
package com.zalvadex.mobile.android.core.wizard.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so only the wizard's buttons change the page.
 */
public class CustomViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is disabled this returns false without asking the pager, so touches go on
        // to the child views.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when disabled, so the pager never consumes the drag.
        return swipeEnabled && super.onTouchEvent(event);
    }
}
