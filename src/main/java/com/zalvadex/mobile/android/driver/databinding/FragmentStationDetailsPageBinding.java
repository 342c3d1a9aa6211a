/*
 * Abstract data binding for the station details page that holds references to twelve views. These
 * are InfoTextView rows, a TextView, an ImageView placeholder, a ViewPager, a CircularViewPager
 * and a PageIndicatorView. Callers read the views directly through the public final fields, and
 * the class binds no expressions itself.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.driver.widget.CircularViewPager;
import com.zalvadex.mobile.android.driver.widget.InfoTextView;
import com.rd.PageIndicatorView;

public abstract class FragmentStationDetailsPageBinding extends ViewDataBinding {

//===========================================================================================
// View Resources
//===========================================================================================
    public final InfoTextView chargingSpeedView;
    public final InfoTextView addressView;
    public final InfoTextView accessView;
    public final TextView comingSoonView;
    public final InfoTextView openingHoursView;
    public final ViewPager detailsImagePager;
    public final ImageView placeholderImage;
    public final CircularViewPager imageSliderPager;
    public final InfoTextView modelNameView;
    public final InfoTextView descriptionView;
    public final PageIndicatorView pagerIndicator;
    public final InfoTextView stationStatusView;
    
    public static final int NO_VALUE = 0;
    

    /**
     * Stores each view exactly as passed, with no lookups or null checks, so the caller must
     * supply the inflated layout's views in this parameter order.
     */
    public FragmentStationDetailsPageBinding(DataBindingComponent component, View root,
        InfoTextView chargingSpeedView,
        InfoTextView addressView,
        InfoTextView accessView,
        TextView comingSoonView,
        InfoTextView openingHoursView,
        ViewPager detailsImagePager,
        ImageView placeholderImage,
        CircularViewPager imageSliderPager,
        InfoTextView modelNameView,
        InfoTextView descriptionView,
        PageIndicatorView pagerIndicator,
        InfoTextView stationStatusView) {
        // Zero observer slots: nothing here reacts to data changes, and onFieldChange in a
        // subclass has no registrations to receive.
        super(component, root, 0);
    
        this.chargingSpeedView = chargingSpeedView;
        this.addressView = addressView;
        this.accessView = accessView;
        this.comingSoonView = comingSoonView;
        this.openingHoursView = openingHoursView;
        this.detailsImagePager = detailsImagePager;
        this.placeholderImage = placeholderImage;
        this.imageSliderPager = imageSliderPager;
        this.modelNameView = modelNameView;
        this.descriptionView = descriptionView;
        this.pagerIndicator = pagerIndicator;
        this.stationStatusView = stationStatusView;
    }
}
