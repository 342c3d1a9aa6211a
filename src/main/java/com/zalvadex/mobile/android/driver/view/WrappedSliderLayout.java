/*
 * Makes the slider as tall as its tallest page. onMeasure finds the InfiniteViewPager inside the
 * first RelativeLayout child and measures each page with unconstrained height. It then remeasures
 * the pager and the slider itself at exactly that height.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.ex.InfiniteViewPager;

/**
 * {@link com.zalvadex.mobile.android.slider.layout.SliderLayout} doesn't adjust it's height to it's content so added workaround to do it
 */
public class WrappedSliderLayout extends SliderLayout {
  public WrappedSliderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    refresh();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Layout previews keep this first default measurement and return right after it.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (isInEditMode()) {
      return;
    }
    // The first child must be a RelativeLayout, otherwise this cast throws ClassCastException.
    RelativeLayout relativeLayoutChild = (RelativeLayout) getChildAt(0);
    InfiniteViewPager infiniteViewPager = null;
    for (int i = 0; i < relativeLayoutChild.getChildCount(); i++) {
      if (relativeLayoutChild.getChildAt(i) instanceof InfiniteViewPager) {
        infiniteViewPager = (InfiniteViewPager) relativeLayoutChild.getChildAt(i);
        break;
      }
    }
    int mHeight = 0;

    if (infiniteViewPager != null) {
      for (int i = 0; i < infiniteViewPager.getChildCount(); i++) {
        View drawingView = infiniteViewPager.getChildAt(i);
        int mWidthMeasureSpec = widthMeasureSpec;
        // UNSPECIFIED lets each page report its natural height. For example, pages of 120 and 200
        // px give mHeight 200.
        int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        drawingView.measure(mWidthMeasureSpec, mHeightMeasureSpec);
        final int h = drawingView.getMeasuredHeight();
        if (h > mHeight) mHeight = h;
      }
    }

    // If no pager is found, mHeight stays 0 and the slider is measured at exactly 0 height.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
    if (infiniteViewPager != null) {
      infiniteViewPager.measure(widthMeasureSpec, heightMeasureSpec);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
