package com.zalvadex.mobile.android.slider.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;

import java.util.ArrayList;

/**
 * One page per slider view, in list order. Each page is built anew from its slider when shown.
 */
public class SliderAdapter extends PagerAdapter {

    public final ArrayList<BaseSliderView> sliders = new ArrayList<>();

    @Override
    public int getCount() {
        return sliders.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = sliders.get(position).createView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The slides are replaced as a whole, so every page is rebuilt on a change.
        return POSITION_NONE;
    }
}
