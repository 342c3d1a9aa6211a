/*
 * Supplies a pager with one fragment per slider item. It picks an image or a video page by the
 * item's type and passes the item's URL as the only argument, keyed by the page's class name.
 * Video pages are also added to videoFragments.
 */
package com.zalvadex.mobile.android.slider;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvadex.mobile.android.slider.fragment.ImageSliderPage;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;

import java.util.ArrayList;

public class SliderFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Must be set before the pager asks for its count, since getCount dereferences it.
     */
    public ArrayList<SliderItem> items;
    /**
     * Must be non-null before any video item is built; getItem only appends to it, and nothing
     * here removes entries.
     */
    public ArrayList<VideoSliderPage> videoFragments;

    public SliderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        SliderItem sliderContent = items.get(position);

        switch (sliderContent.type) {
            case SliderItem.TYPE_PICTURE:

                fragment = new ImageSliderPage();
                Bundle args = new Bundle();
                args.putString(ImageSliderPage.class.getName(), sliderContent.url);
                fragment.setArguments(args);
                break;

            case SliderItem.TYPE_VIDEO:

                fragment = new VideoSliderPage();
                Bundle videoArgs = new Bundle();
                videoArgs.putString(VideoSliderPage.class.getName(), sliderContent.url);
                fragment.setArguments(videoArgs);
                videoFragments.add((VideoSliderPage)fragment);
                break;

            default:

                // Types other than TYPE_PICTURE and TYPE_VIDEO produce no fragment.
                fragment = null;
        }

        return fragment;
    }

    public static class SliderItem {

        public static final int TYPE_PICTURE = 0;
        public static final int TYPE_VIDEO = 1;

        public final String url;
        public final int type;

        public SliderItem(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }
}
