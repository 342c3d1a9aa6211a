package com.zalvadex.mobile.android.slider.layout.ex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager a SliderLayout holds; it pages through the slides from first to last.
 */
public class InfiniteViewPager extends ViewPagerEx {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
