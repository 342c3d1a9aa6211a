package com.zalvadex.mobile.android.slider.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvadex.mobile.android.slider.layout.ex.InfiniteViewPager;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;

import java.util.Collection;

/**
 * Pages through slider views. Its first child is a RelativeLayout that holds the pager; an
 * indicator given by setCustomIndicator follows the pages.
 */
public class SliderLayout extends RelativeLayout {

    public final InfiniteViewPager viewPager;
    public final SliderAdapter sliderAdapter = new SliderAdapter();
    private PagerIndicator indicator;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout frame = new RelativeLayout(context);
        viewPager = new InfiniteViewPager(context);
        viewPager.setAdapter(sliderAdapter);
        frame.addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The slider of the page on screen, or null without slides. */
    public BaseSliderView getCurrentSlider() {
        int position = viewPager.getCurrentItem();
        return position < sliderAdapter.sliders.size() ? sliderAdapter.sliders.get(position) : null;
    }

    public int getSlideCount() {
        return sliderAdapter.sliders.size();
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewPager(viewPager);
    }

    public void addSliders(Collection<? extends BaseSliderView> sliders) {
        sliderAdapter.sliders.addAll(sliders);
        refresh();
    }

    public void removeAllSliders() {
        sliderAdapter.sliders.clear();
        refresh();
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /** Rebuilds the pages and the indicator's dots from the slides. */
    public void refresh() {
        sliderAdapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.redraw();
        }
    }

    /** The user lifted a finger from a page: the pager settles on the page it shows. */
    public void onTouchReleased() {
        viewPager.setCurrentItem(viewPager.getCurrentItem(), true);
    }
}
