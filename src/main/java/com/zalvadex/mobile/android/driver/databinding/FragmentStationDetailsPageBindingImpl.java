/*
 * Concrete station-details binding with no bound data. The constructor forwards the twelve views
 * to the base class, and executeBindings only clears the flags. invalidateAll sets 0x1 and
 * requests a rebind, so hasPendingBindings is true only between an invalidateAll and the pass that
 * follows it. The flags start at 0 because the constructor never invalidates.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.widget.CircularViewPager;
import com.zalvadex.mobile.android.driver.widget.InfoTextView;
import com.rd.PageIndicatorView;

public class FragmentStationDetailsPageBindingImpl extends FragmentStationDetailsPageBinding  {

//===========================================================================================
// Local Member Variables
//===========================================================================================
    
    
    // Holds the dirty flags to be used by field variables
    public long dirtyFlags;
    
    
    /**
     * Pairs each view id with a binding slot from 1 to 12; slot 0 is not listed in this map.
     */
    public static final SparseIntArray idViewMap = new SparseIntArray();
    
    static {
        idViewMap.put(R.id.coming_soon_tv, 1);
        idViewMap.put(R.id.image_placeholder, 2);
        idViewMap.put(R.id.image_slider_circular, 3);
        idViewMap.put(R.id.details_image_slider, 4);
        idViewMap.put(R.id.pager_indicator, 5);
        idViewMap.put(R.id.charging_speed_itv, 6);
        idViewMap.put(R.id.addres_itv, 7);
        idViewMap.put(R.id.access_itv, 8);
        idViewMap.put(R.id.opening_hours_itv, 9);
        idViewMap.put(R.id.station_status_itv, 10);
        idViewMap.put(R.id.model_name_itv, 11);
        idViewMap.put(R.id.description_itv, 12);
    }
    
    public FragmentStationDetailsPageBindingImpl(DataBindingComponent bindingComponent, View root,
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
        // Views pass straight through in the same order; no tags are cleared and no rebind is
        // requested here.
        super(bindingComponent, root, chargingSpeedView, addressView, accessView, comingSoonView, openingHoursView,
              detailsImagePager, placeholderImage, imageSliderPager, modelNameView, descriptionView, pagerIndicator,
              stationStatusView);
    }

    @Override
    public final void executeBindings() {
    
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no change notification can dirty this binding.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and object and returns true without storing the object, so
        // setting a variable never changes the views.
        return true;
    }
}
