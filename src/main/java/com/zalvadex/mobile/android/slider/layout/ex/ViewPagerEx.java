package com.zalvadex.mobile.android.slider.layout.ex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The slider's pager: page changes go to every listener in onPageChangeListeners, and swiping can
 * be switched off.
 */
public class ViewPagerEx extends ViewPager {

    /** Told when a page is selected and when the scroll state changes. */
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    public final ArrayList<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    private boolean scrollingEnabled = true;

    public ViewPagerEx(Context context) {
        this(context, null);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A copy, so a listener may add or remove listeners while being told.
                for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onTouchEvent(event);
    }
}
