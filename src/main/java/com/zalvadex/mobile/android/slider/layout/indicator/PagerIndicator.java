/*
 * Draws one dot per page of a ViewPagerEx and highlights the current page. setViewPager registers
 * the indicator in the pager's listener list, so onPageSelected calls from the pager drive
 * selectPage. redraw rebuilds the dots from the adapter's count, and refreshDots repaints every
 * dot from the shared colour, size, shape and selectedPage fields.
 */
package com.zalvadex.mobile.android.slider.layout.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;

/**
 * A row of dots, one per page of the pager it is attached to; the selected page's dot has the
 * selected colour and size.
 */
public class PagerIndicator extends LinearLayout implements ViewPagerEx.OnPageChangeListener {

    public enum Unit { DP, Px }

    public enum Shape { Oval, Rectangle }

    private ViewPagerEx pager;
    private int selectedColor = 0xFF333333;
    private int unselectedColor = 0xFFBBBBBB;
    private float selectedWidth;
    private float selectedHeight;
    private float unselectedWidth;
    private float unselectedHeight;
    private Shape shape = Shape.Oval;
    private int selectedPage;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Every dot starts at 6dp in both directions; at density 2 that is 12px.
        selectedWidth = selectedHeight = unselectedWidth = unselectedHeight = px(6, Unit.DP);
    }

    public void setViewPager(ViewPagerEx viewPager) {
        // Leaves the old pager's list first, so page changes there stop moving these dots.
        if (pager != null) {
            pager.onPageChangeListeners.remove(this);
        }
        pager = viewPager;
        // The contains check keeps a repeated call with the same pager from registering this
        // indicator twice.
        if (!pager.onPageChangeListeners.contains(this)) {
            pager.onPageChangeListeners.add(this);
        }
        redraw();
    }

    /**
     * Sizes are only stored here. Dots show them after the next redraw or page selection.
     */
    public void setSelectedIndicatorSize(float width, float height, Unit unit) {
        selectedWidth = px(width, unit);
        selectedHeight = px(height, unit);
    }

    public void setUnselectedIndicatorSize(float width, float height, Unit unit) {
        unselectedWidth = px(width, unit);
        unselectedHeight = px(height, unit);
    }

    public void setIndicatorColors(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
        refreshDots();
    }

    /**
     * Like the sizes, the shape appears only when the dots are next repainted.
     */
    public void setDefaultIndicatorShape(Shape shape) {
        this.shape = shape;
    }

    /** Rebuilds the dots for the pager's current page count. */
    public void redraw() {
        removeAllViews();
        // Without a pager or adapter the count is 0, and the row is left empty.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, unlike the dot sizes, which can be given in dp.
            params.setMargins(4, 0, 4, 0);
            addView(dot, params);
        }
        if (pager != null) {
            // Resyncs the highlight after a rebuild, because the dots may have been recreated
            // while the pager was on another page.
            selectedPage = pager.getCurrentItem();
        }
        refreshDots();
    }

    public void selectPage(int position) {
        selectedPage = position;
        refreshDots();
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // the dots follow selections only
    }

    private void refreshDots() {
        for (int i = 0; i < getChildCount(); i++) {
            // A selectedPage outside 0..count-1 matches no dot, so every dot is drawn unselected.
            boolean selected = i == selectedPage;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape == Shape.Oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            drawable.setColor(selected ? selectedColor : unselectedColor);
            // The cast truncates: 6dp at density 2.625 is 15.75px, which becomes 15px.
            drawable.setSize((int) (selected ? selectedWidth : unselectedWidth), (int) (selected ? selectedHeight : unselectedHeight));
            ((ImageView) getChildAt(i)).setImageDrawable(drawable);
        }
    }

    private float px(float value, Unit unit) {
        // DP values are scaled by screen density, while Px values are returned unchanged.
        return unit == Unit.DP
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics())
                : value;
    }
}
