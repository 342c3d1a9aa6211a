/*
 * Makes a ViewPager wrap around by presenting three consecutive copies of a
 * SliderFragmentAdapter's items and folding each pager position back to an item index with modulo.
 * setSliderAdapter is the entry point: it tears down the previous adapter's fragments and wrapper
 * listeners, stores the new adapter and installs an inner FragmentPagerAdapter that reads from it.
 * Page-change listeners are wrapped so callers see item indices instead of pager positions, and
 * listenerMap pairs each caller's listener with its wrapper so it can be removed later.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.slider.SliderFragmentAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Wraps the functionality of ViewPager in order to make it circular.
 */
public class CircularViewPager extends ViewPager {

    /**
     * Keys are the listeners callers register. Values are the wrappers actually added to the base
     * pager.
     */
    public final HashMap<OnPageChangeListener, InternalOnPageChangeListener> listenerMap = new HashMap<>();
    /**
     * The inner adapter and the wrapper listeners read this for the item count and the fragments.
     */
    public SliderFragmentAdapter adapter;

    public CircularViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Deprecated
    public void setAdapter(final PagerAdapter adapter) {
        // adapters are set through setSliderAdapter
        super.setAdapter(null);
    }

    public final void setSliderAdapter(final SliderFragmentAdapter adapter, final FragmentManager fragmentManager) {
        // Only a previous adapter needs cleanup: its wrappers are detached and its fragments
        // destroyed inside one startUpdate/finishUpdate pair.
        if (this.adapter != null) {
            //remove all the listeners
            for (final OnPageChangeListener listener : listenerMap.values()) {
                super.removeOnPageChangeListener(listener);
            }
            listenerMap.clear();

            this.adapter.startUpdate(this);
            for (int i = 0; i < this.adapter.items.size(); i++) {
                final Fragment fragment = this.adapter.getItem(i);
                this.adapter.destroyItem(this, i, fragment);
            }
            this.adapter.finishUpdate(this);
        }
        this.adapter = adapter;

        // Each call creates a new inner adapter bound to the given FragmentManager.
        super.setAdapter(new InternalFragmentPagerAdapter(fragmentManager));
    }

    @Override
    public final void addOnPageChangeListener(final OnPageChangeListener listener) {
        // The wrapper is stored before it is added, so removeOnPageChangeListener can find it by
        // the original listener.
        listenerMap.put(listener, new InternalOnPageChangeListener(listener));
        super.addOnPageChangeListener(listenerMap.get(listener));
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the slider adapter, not the inner adapter the base pager works with.
        return adapter;
    }

    @Override
    public final void removeOnPageChangeListener(final OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listenerMap.remove(listener));
    }

    /**
     * The adapter which is used under the ViewPager.
     */
    public class InternalFragmentPagerAdapter extends FragmentPagerAdapter {

        private final HashMap<Integer, SoftReference<Fragment>> cache = new HashMap<>();

        public InternalFragmentPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(final int position) {
            final int size = adapter.items.size();
            // With 4 items the pager has 12 positions: position 9 maps to 9 % 4 = 1, and positions
            // below 4 pass through unchanged.
            final int itemPosition = position >= size ? position % size : position;
            return adapter.getItem(itemPosition);
        }

        @Override
        public final int getCount() {
            // three copies of the items so the pager can wrap around
            return adapter.items.size() * 3;
        }

        @Override
        public final void unregisterDataSetObserver(final DataSetObserver observer) {
            // The base class throws IllegalStateException for an observer it does not hold. Here
            // that exception is swallowed, so an extra unregister does not propagate.
            try {
                super.unregisterDataSetObserver(observer);
            } catch (IllegalStateException e) {
                //do nothing
            }
        }
    }

    public class InternalOnPageChangeListener implements OnPageChangeListener {

        public final OnPageChangeListener delegate;

        public InternalOnPageChangeListener(final OnPageChangeListener delegate) {
            this.delegate = delegate;
        }


        @Override
        public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // Reports the folded item index, so a listener sees the same index for matching pages
            // of all three copies. Offsets pass through unchanged.
            final int size = adapter.items.size();
            final int itemPosition = position >= size ? position % size : position;
            delegate.onPageScrolled(itemPosition, positionOffset, positionOffsetPixels);
        }

        @Override
        public final void onPageSelected(final int position) {
            final int size = adapter.items.size();
            final int itemPosition = position >= size ? position % size : position;
            delegate.onPageSelected(itemPosition);
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {
            // Scroll state carries no position, so it passes straight through.
            delegate.onPageScrollStateChanged(state);
        }
    }

}
