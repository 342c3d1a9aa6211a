/*
 * Fills the fragment's five view fields from an inflated view by resource id, using Butter Knife's
 * required lookups, so a missing or wrongly typed view throws at binding time with a message that
 * names the field.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;

public class RegisterPlansPageFragment_ViewBinding implements Unbinder {

    /**
     * Every lookup runs eagerly in the constructor. sliderLayout uses the combined find-and-cast
     * helper, while the other fields do a separate find and then a cast, with the same
     * field-naming error text.
     */
    public RegisterPlansPageFragment_ViewBinding(RegisterPlansPageFragment target, View source) {
        target.sliderLayout = (SliderLayout) Utils.findRequiredViewAsType(source, R.id.fragment_register_plans_slider, "field 'sliderLayout'", SliderLayout.class);
        target.pagerIndicator = (PagerIndicator) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_pager_indicator,
                "field 'pagerIndicator'"), R.id.fragment_register_plans_pager_indicator, "field 'pagerIndicator'",
                PagerIndicator.class);
        target.noPlansText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_no_plans_text,
                "field 'noPlansText'"), R.id.fragment_register_no_plans_text, "field 'noPlansText'", TextView.class);
        target.vinView = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_vin,
                "field 'vinView'"), R.id.fragment_register_plans_vin, "field 'vinView'", Material3InputEditText.class);
        target.eligibilityValueView = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source,
                R.id.fragment_register_plans_eligibility, "field 'eligibilityValueView'"),
                R.id.fragment_register_plans_eligibility, "field 'eligibilityValueView'", Material3InputEditText.class);
    }

    /**
     * Releases nothing and nulls no field, so the fragment keeps its view references after unbind.
     */
    public void unbind() {
    }
}
